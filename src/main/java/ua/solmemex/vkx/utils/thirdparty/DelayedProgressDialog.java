/*
 * Progress dialog fragment whose display is driven by a Handler. show() stores the fragment
 * manager and tag, resets the timing and dismissal state, and posts a PendingRunnable for this
 * fragment 50 ms later. dismiss() flags the dismissal, removes everything still posted to that
 * handler, and removes the fragment through the stored manager. The dialog itself is an
 * AlertDialog around dialog_delayed_progress, shrunk in onStart to a transparent 80dp square.
 */
package ua.solmemex.vkx.utils.thirdparty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ua.solmemex.vkx.R;

import unnamed.PendingRunnable;

public class DelayedProgressDialog extends DialogFragment {

    public Handler handler;
    /**
     * Wall-clock time of the last show call that was not skipped.
     */
    public long startTime;
    /**
     * show sets this to Long.MAX_VALUE; nothing else here changes it.
     */
    public long timeoutMillis;
    /**
     * Manager given to show; dismiss removes the fragment through it.
     */
    public FragmentManager pendingManager;
    public String dialogTag;
    /**
     * Set by dismiss and cleared by show, so it records whether dismissal came after the latest
     * show.
     */
    public boolean pendingDismiss;
    public ProgressBar progressBar;

    @Override
    public void onStart() {
        super.onStart();
        progressBar = (ProgressBar) requireDialog().findViewById(R.id.progress);
        // Fixed 80dp square window with a transparent background
        if (requireDialog().getWindow()!=null) {
            // Converts 80dp to pixels; at density 2.0 this gives 160 px per side.
            int size = (int) (80.0f * getResources().getDisplayMetrics().density);
            requireDialog().getWindow().setLayout(size, size);
            requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        pendingDismiss = true;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so the
            // delayed runnable cannot run after dismissal.
            handler.removeCallbacksAndMessages(null);
        }
        FragmentManager fragmentManager = pendingManager;
        // If show was never called there is no manager, and dismiss throws a NullPointerException.
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        // commit schedules the removal on the manager's next pass rather than running it at once.
        transaction.commit();
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.ProgressOverlay);
        builder.setView(requireActivity().getLayoutInflater().inflate(R.layout.dialog_delayed_progress, null));
        return builder.create();
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // All setup is skipped when isAdded() returns true, so the stored manager, tag and
        // timing stay as they were.
        if (!isAdded()) {
            pendingManager = fragmentManager;
            dialogTag = str;
            startTime = System.currentTimeMillis();
            pendingDismiss = false;
            timeoutMillis = Long.MAX_VALUE;

            // The dialog is shown only after a short delay
            handler = new Handler();
            // The no-argument Handler binds to the calling thread's Looper, so show must be called
            // on a thread that has one, such as the main thread.
            handler.postDelayed(new PendingRunnable(this), 50);
        }
    }
}
