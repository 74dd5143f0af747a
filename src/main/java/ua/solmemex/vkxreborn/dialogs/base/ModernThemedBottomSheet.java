/*
 * Takes the bottom sheet theme from the current AppTheme, which ModernBottomSheet's onCreateDialog
 * passes to the BottomSheetDialog.
 */
package ua.solmemex.vkxreborn.dialogs.base;

import unnamed.AppTheme;

public abstract class ModernThemedBottomSheet extends ModernBottomSheet {
    @Override
    public int getTheme() {
        return (AppTheme.Companion.getCurrent()).bottomSheetTheme;
    }

    @Override
    public void onViewDestroyed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.onViewDestroyed();
    }
}
