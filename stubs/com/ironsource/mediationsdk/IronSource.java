/* Stand-in for the ironSource (Supersonic) mediation SDK (com.ironsource.mediationsdk, 6.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app key. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import local.adnetworks.StandIn;

/** Showing shows the ad (rewarding a rewarded video) and closes it again. */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, OFFERWALL, BANNER }

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /**
     * Age and gender are ignored in this stub, unlike ironSource, which passes them on for ad
     * targeting.
     */
    public static void setAge(int age) {
    }

    public static void setGender(String gender) {
    }

    public static void setMediationType(String mediationType) {
    }

    public static void setConsent(boolean consent) {
    }

    /**
     * The listener is dropped in this stub, so onLog is never called, unlike ironSource, which
     * passes its log messages to the listener.
     */
    public static void setLogListener(LogListener listener) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                // Rewarded videos load by themselves and report their availability.
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        rewardedVideoAvailable = StandIn.fills(IronSource.appKey);
                        if (rewardedVideoListener != null) {
                            rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
                        }
                    }
                });
            }
        }
    }

    public static void loadInterstitial() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                interstitialReady = StandIn.fills(appKey);
                if (interstitialListener == null) {
                    return;
                }
                if (interstitialReady) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placementName) {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) {
                    return;
                }
                if (!ready) {
                    interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(null);
    }

    public static void showRewardedVideo(final String placementName) {
        final boolean available = rewardedVideoAvailable;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener == null) {
                    return;
                }
                if (!available) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                Placement placement = new Placement();
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
