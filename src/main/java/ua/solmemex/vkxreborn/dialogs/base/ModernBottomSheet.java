package ua.solmemex.vkxreborn.dialogs.base;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.ThemedBottomSheetDialog;

/**
 * Base sheet that builds a ThemedBottomSheetDialog with a fixed theme resource.
 */
public abstract class ModernBottomSheet extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedBottomSheetDialog(pّْۛ(), getTheme());
    }

    @Override
    public int getTheme() {
        return 2131821219;
    }

    // Hook for subclasses, empty by default
    public void onViewDestroyed() {
    }

    @Override
    public void strictfp__2() {
        super.strictfp__2();
        // The subclass hook runs after the superclass call has finished.
        this.onViewDestroyed();
    }
}
