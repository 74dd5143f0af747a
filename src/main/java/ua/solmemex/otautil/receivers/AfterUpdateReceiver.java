/*
 * Handles the broadcast sent when this app's own package has been replaced. It sets a boolean
 * preference flag so the changelog is forced on the next start, then starts the launch activity of
 * the package named in the call.
 */
package ua.solmemex.otautil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.Preferences;
import unnamed.Settings;
import kotlin.jvm.internal.Intrinsics;

public final class AfterUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns at once, so the flag is set only after the package itself was
        // updated.
        if (!Intrinsics.areEqual("android.intent.action.MY_PACKAGE_REPLACED", intent.getAction())) {
            return;
        }

        Settings settings = Settings.INSTANCE;
        // Show the changelog on the next launch after the update
        SharedPreferences.Editor editor = Preferences.prefs.edit();
        editor.putBoolean("ota_force_changelog", true);
        editor.apply();
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("ua.solmemex.vkx"));
    }
}
