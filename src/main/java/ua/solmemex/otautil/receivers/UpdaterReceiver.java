/*
 * Handles the status broadcast from a package install session. A status of -1 (pending user
 * action) starts the confirmation intent carried in the extras. A status of 0 (success) does
 * nothing. Any other value shows the installer's status message in a long toast through showError.
 */
package ua.solmemex.otautil.receivers;

import ua.solmemex.vkx.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import java.util.Arrays;

import ua.solmemex.vkx.VKXApplication;

import kotlin.jvm.internal.Intrinsics;

public final class UpdaterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Integer.MIN_VALUE is the default when the status extra is absent, so a missing status
        // matches neither -1 nor 0 and goes to the error branch.
        int i = intent.getIntExtra("android.content.pm.extra.STATUS", Integer.MIN_VALUE);
        if (i != -1) {
            if (i != 0) {
                showError(context, intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE"));
            } else {
                return;
            }
        } else if (!intent.hasExtra("android.intent.extra.INTENT")) {
            return;
        } else {
            // The installer needs the user to confirm the installation
            Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.INTENT");
            if (parcelableExtra == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intent intent2 = (Intent)parcelableExtra;
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity
            // from a context that is not an activity, such as a receiver's.
            intent2.addFlags(268435456);
            try {
                context.startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
                showError(context, e.getMessage());
            }
        }
    }

    /**
     * Takes the localized ota_install_error text from the application context. When str is
     * non-null, it is added on a second line, so "Install failed" plus "Conflict" gives "Install
     * failed\nConflict". When str is null, the plain text is shown.
     */
    public final void showError(Context context, String str) {
        String string = VKXApplication.companion.getAppContext().getString(R.string.ota_install_error);
        if (str != null) {
            string = String.format("%s\n%s", Arrays.copyOf(new Object[]{string, str}, 2));
        }
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }
}
