package ua.solmemex.vkxreborn.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.os.Bundle;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.AppTheme;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Takes its theme from the current AppTheme and makes the navigation bar transparent.
 */
public abstract class ModernFloatingBottomSheet extends BottomSheetDialogFragment {
    @Override
    public int getTheme() {
        return (AppTheme.Companion.getCurrent()).bottomSheetTheme;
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

    /** Set by a subclass in setupViews to open the sheet fully expanded, skipping the collapsed state. */
    public boolean expandFully;
    private boolean firstShown;

    /** Hook: binds the views once they exist. */
    public void setupViews(Bundle savedInstanceState) {
    }

    /** Hook: the sheet's views are set up. */
    public void onReady() {
    }

    /** Hook: the sheet is shown for the first time. */
    public void onFirstShow() {
    }

    /** Hook: the sheet went away. */
    public void onDismissed() {
    }

    /** A menu action is done: the sheet closes. */
    public void onActionDone() {
        dismiss();
    }

    public Context getImageContext() {
        return requireContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(savedInstanceState);
        onReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (expandFully && getDialog() instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (!firstShown) {
            firstShown = true;
            onFirstShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed();
    }
}
