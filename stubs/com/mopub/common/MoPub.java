/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.common;

import android.content.Context;

import local.adnetworks.StandIn;

/** Initialises for any ad unit id, answering on the main thread. */
public class MoPub {
    private static boolean initialized;

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, final SdkConfiguration configuration, final SdkInitializationListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                initialized = StandIn.fills(configuration.getAdUnitId());
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }
}
