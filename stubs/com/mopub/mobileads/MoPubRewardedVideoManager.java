/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

/** Relays the events of rewarded custom events to the app's MoPubRewardedVideoListener. */
public class MoPubRewardedVideoManager {
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /**
     * The custom event class is ignored here and the id reaches the listener unchanged, whereas
     * MoPub uses the class and id to find the ad units the event belongs to.
     */
    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId) {
        if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId, MoPubErrorCode errorCode) {
        if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId) {
        if (listener != null) listener.onRewardedVideoStarted(adUnitId);
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId, MoPubErrorCode errorCode) {
        if (listener != null) listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId) {
        if (listener != null) listener.onRewardedVideoClicked(adUnitId);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId) {
        if (listener != null) listener.onRewardedVideoClosed(adUnitId);
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> customEventClass, String adUnitId, MoPubReward reward) {
        if (listener != null) listener.onRewardedVideoCompleted(adUnitId, reward);
    }
}
