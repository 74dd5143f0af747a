/* Stand-in for the AdColony SDK (com.adcolony.sdk), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.adcolony.sdk;

import android.app.Activity;

import local.adnetworks.StandIn;

public class AdColony {
    private static String appId;
    private static Activity activity;
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.activity = activity;
        return StandIn.fills(appId);
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return configure(activity, null, appId, zoneIds);
    }

    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                // Whether the request fills depends only on the app and zone ids, through StandIn,
                // and no ad is ever fetched, unlike AdColony, which asks its ad server.
                if (StandIn.fills(appId) && StandIn.fills(zoneId)) {
                    listener.onRequestFilled(new AdColonyAdView(activity, zoneId));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(appId) && StandIn.fills(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static void disable() {
        appId = null;
    }
}
