/* Stand-in for the Tapjoy SDK (com.tapjoy, 12.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Connects with any sdk key; a named placement fills once connected. */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

import local.adnetworks.StandIn;

public class Tapjoy {
    private static boolean connected;

    public static void setDebugEnabled(boolean enabled) {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean connect(Context context, final String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                connected = StandIn.fills(sdkKey);
                if (connected) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
        return true;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
