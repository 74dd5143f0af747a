/*
 * Base for sheets whose dialog is a BottomSheetDialog themed by getTheme, so a subclass changes
 * the theme only by overriding getTheme. onDestroyView calls the onViewDestroyed hook after the
 * base teardown.
 */
package ua.solmemex.vkxreborn.dialogs.base;

import ua.solmemex.vkx.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base sheet that builds a BottomSheetDialog with a fixed theme resource.
 */
public abstract class ModernBottomSheet extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public int getTheme() {
        return R.style.ModernBottomSheetTheme;
    }

    // Hook for subclasses, empty by default
    public void onViewDestroyed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.onViewDestroyed();
    }

    /**
     * Throws IllegalStateException when the sheet is not attached to a context.
     */
    public Context getImageContext() {
        return requireContext();
    }
}
