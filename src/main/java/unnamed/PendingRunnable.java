package unnamed;

import ua.solmemex.vkx.utils.thirdparty.DelayedProgressDialog;

/**
 * The delayed show of a {@link DelayedProgressDialog}: adds it, unless it was dismissed meanwhile.
 */
public final class PendingRunnable implements Runnable {
    private final DelayedProgressDialog dialog;

    public PendingRunnable(DelayedProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.pendingDismiss && !dialog.isAdded()) {
            dialog.pendingManager.beginTransaction().add(dialog, dialog.dialogTag).commitAllowingStateLoss();
        }
    }
}
