/*
 * Reacts when this app's own package has been replaced. It resets the after-update preference flag
 * to false and then starts the launch activity of the com.example.vkx package.
 */
package ua.solmemex.vkx.otautil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Equality;
import unnamed.OtaPreferences;
import unnamed.PreferenceDelegate;
import unnamed.PropertyRef;

public final class AfterUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent i) {
        // Any other broadcast action returns at once, leaving the flag untouched.
        if (!Equality.areEqual("android.intent.action.MY_PACKAGE_REPLACED", i.getAction())) return;

        // Touching INSTANCE forces OtaPreferences to initialise before its static delegate fields
        // are read.
        OtaPreferences.INSTANCE.getClass();
        PreferenceDelegate flag = OtaPreferences.afterUpdateFlag;
        PropertyRef property = OtaPreferences.properties[0];
        flag.setValue(Boolean.FALSE);

        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.example.vkx"));
    }
}
