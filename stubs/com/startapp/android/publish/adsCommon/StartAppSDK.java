/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppSDK {
    private static String appId;

    public static void init(Activity activity, String developerId, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /** The app id the SDK was started with, null before init. */
    public static String getAppId() {
        return appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
