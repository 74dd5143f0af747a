/* Stand-in for Unity Ads (com.unity3d.ads, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialising with a game id makes every named placement ready. */
package com.unity3d.ads;

import android.app.Activity;

import local.adnetworks.StandIn;

/** Showing plays the ad to its end. */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    private static String gameId;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener) {
        UnityAds.listener = listener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(gameId)) {
                    UnityAds.gameId = gameId;
                    listener.onUnityAdsReady(gameId);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Invalid game id");
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return gameId != null && StandIn.fills(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " not ready");
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
