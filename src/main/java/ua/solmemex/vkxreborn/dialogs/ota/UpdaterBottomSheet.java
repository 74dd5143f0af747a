/*
 * Offers an update from data in a sheet that neither a drag down nor a tap outside closes.
 * onCreateDialog makes the sheet unhideable once it is shown, and onActivityCreated drops the
 * click handler of the area around it. The two buttons in sheet_ota get UpdaterButtonListener
 * instances told apart by 0 and 1. The marker field and its empty Marker type are not used in this
 * class.
 */
package ua.solmemex.vkxreborn.dialogs.ota;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import ua.solmemex.otautil.objects.FlavorData;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.UpdaterButtonListener;

public final class UpdaterBottomSheet extends ModernFloatingBottomSheet {
    public UpdaterBottomSheet.Marker marker;
    /** The update offered (StartupSheets' check). */
    public FlavorData data;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // onActivityCreated runs after the dialog is created, so a null dialog here throws through
        // throwNpe.
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Taps outside the sheet no longer do anything
                View touchOutside = decorView.findViewById(com.google.android.material.R.id.touch_outside);
                if (touchOutside != null) {
                    touchOutside.setOnClickListener(null);
                }

            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on ModernFloatingBottomSheet always creating a BottomSheetDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // This is deferred to the show listener, when design_bottom_sheet is in the dialog's
        // window and BottomSheetBehavior.from can find its behavior.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface it) {
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // Because it is not hideable, dragging down stops at the collapsed or expanded
                    // state instead of dismissing.
                    BottomSheetBehavior.from(bottomSheet).setHideable(false);
                }

            }
        });

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_ota, container, false);

        // Both buttons use UpdaterButtonListener with this sheet and differ only in the first
        // argument, 0 or 1.
        root.<MaterialButton>findViewById(R.id.ota_close).setOnClickListener(new UpdaterButtonListener(0, this));
        root.<MaterialButton>findViewById(R.id.ota_update).setOnClickListener(new UpdaterButtonListener(1, this));

        return root;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Marker {
    }
}
