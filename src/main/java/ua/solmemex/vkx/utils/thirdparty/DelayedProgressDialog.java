package ua.solmemex.vkx.utils.thirdparty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import ua.solmemex.vkx.R;

import unnamed.PendingRunnable;
import unnamed.pu613u6d6u657;
import unnamed.pu618u655u614;
import unnamed.pu656u616u650;

/**
 * Progress dialog shown in a small transparent window, scheduled to appear after a 50 ms delay.
 */
public class DelayedProgressDialog extends DialogFragment {

    public Handler handler;
    public long startTime;
    public long timeoutMillis;
    public pu613u6d6u657 pendingManager;
    public String dialogTag;
    public boolean pendingDismiss;
    public ProgressBar progressBar;

    @Override
    public void pؙِٝ() {
        super.pؙِٝ();
        progressBar = (ProgressBar) protected__2.findViewById(R.id.progress);
        // Fixed 80dp square window with a transparent background
        if (protected__2.getWindow()!=null) {
            // Converts 80dp to pixels. For example, 80 × 2.0 density gives a 160 px square.
            int size = (int) (80.0f * private__2().getDisplayMetrics().density);
            protected__2.getWindow().setLayout(size, size);
            protected__2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void pٓۖٝ() {
        // Relies on the manager stored when showing was requested. Without it, the removal
        // transaction cannot be built.
        pu613u6d6u657 fragmentManager = pendingManager;
        if (fragmentManager == null) {
            throw null;
        }
        pu618u655u614 transaction = new pu618u655u614(fragmentManager);
        transaction.amazon(this);
        transaction.startapp();
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle bundle) {
        pu656u616u650.subscription builder = new pu656u616u650.subscription(vip(), 2131821141);
        builder.applovin(vip().getLayoutInflater().inflate(2131492958, null));
        return builder.subscription();
    }

    @Override
    public void pؚٖۢ(pu613u6d6u657 fragmentManager, String str) {
        // All setup is skipped when static__2() returns true, so the stored manager, tag and
        // timing stay as they were.
        if (!static__2()) {
            pendingManager = fragmentManager;
            dialogTag = str;
            startTime = System.currentTimeMillis();
            pendingDismiss = false;
            // Long.MAX_VALUE leaves no finite timeout.
            timeoutMillis = Long.MAX_VALUE;

            // The dialog is shown only after a short delay
            handler = new Handler();
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread. The runnable fires 50 ms later.
            handler.postDelayed(new PendingRunnable(this), 50);
        }
    }
}
