/*
 * Handles the status broadcast from the package installer. A missing status is treated like a
 * failure. A pending user action starts the installer's confirmation screen in a new task. Success
 * does nothing, and any other status shows a long toast.
 */
package ua.solmemex.vkx.otautil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.widget.Toast;

import ua.solmemex.vkx.VKXApplication;

public final class UpdaterReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // The MIN_VALUE default matches no installer status, so a broadcast without a status falls
        // through to the default branch and shows an error.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, Integer.MIN_VALUE);
        Intent startIntent;
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                break;
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // Without the nested intent there is nothing to launch, so the receiver returns
                // silently and shows no error.
                if (!intent.hasExtra(Intent.EXTRA_INTENT)) return;
                startIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // A receiver's context is not an activity, so starting an activity from it needs
                // NEW_TASK.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(startIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e.getMessage());
                }
                break;
            default:
                showError(context, intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                break;
        }
    }

    public final void showError(Context context, String error) {
        Context appContext = VKXApplication.purchase.yandex();
        String message = appContext.getString(2131820974);
        // The installer's message goes on a second line under the base text only when present, so
        // a null message shows just the base text.
        if (error != null) {
            message = String.format("%s\n%s", message, error);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
