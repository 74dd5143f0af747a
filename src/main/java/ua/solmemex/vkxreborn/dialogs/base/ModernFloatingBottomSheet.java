package ua.solmemex.vkxreborn.dialogs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.AppTheme;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Takes its theme from the current AppTheme and makes the navigation bar transparent.
 */
public abstract class ModernFloatingBottomSheet extends BottomSheetDialogFragment {
    @Override
    public int getTheme() {
        return (AppTheme.INSTANCE.getCurrent()).bottomSheetTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        // 0x00000000 has alpha 0, so nothing is painted behind the navigation bar. A dialog
        // without a window is returned unchanged.
        if (window != null)
            window.setNavigationBarColor(0x00000000);
        return dialog;
    }

    // Hook for subclasses, empty by default
    public void onViewDestroyed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.onViewDestroyed();
    }
}
