/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.common.model.AdPreferences;

import local.adnetworks.StandIn;

/** Showing displays the ad (completing a rewarded video) and hides it again. */
public class StartAppAd {
    public enum AdMode { AUTOMATIC, FULLPAGE, VIDEO, REWARDED_VIDEO }

    private Ad loaded;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /**
     * Does nothing in this stub, while the StartApp SDK turns off its splash ad with this call.
     */
    public static void disableSplash() {
    }

    /**
     * Does nothing in this stub, while the StartApp SDK stops its automatic interstitials.
     */
    public static void disableAutoInterstitial() {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public boolean loadAd(AdPreferences preferences, AdEventListener listener) {
        return loadAd(AdMode.AUTOMATIC, preferences, listener);
    }

    public boolean loadAd(AdEventListener listener) {
        return loadAd(AdMode.AUTOMATIC, null, listener);
    }

    public boolean loadAd(AdMode mode, AdEventListener listener) {
        return loadAd(mode, null, listener);
    }

    /**
     * This stub ignores the preferences, unlike StartApp, which uses them to target the ad it
     * loads.
     */
    public boolean loadAd(final AdMode mode, AdPreferences preferences, final AdEventListener listener) {
        final String appId = StartAppSDK.getAppId();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                Ad ad = new Ad(mode == AdMode.REWARDED_VIDEO ? Ad.AdType.REWARDED_VIDEO : Ad.AdType.INTERSTITIAL);
                if (StandIn.fills(appId)) {
                    loaded = ad;
                    listener.onReceiveAd(ad);
                } else {
                    loaded = null;
                    ad.setErrorMessage("SDK not started with an app id");
                    listener.onFailedToReceiveAd(ad);
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public boolean showAd(String adTag, final AdDisplayListener listener) {
        final Ad ad = loaded;
        loaded = null;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.adNotDisplayed(new Ad(Ad.AdType.INTERSTITIAL));
                    return;
                }
                listener.adDisplayed(ad);
                if (ad.getType() == Ad.AdType.REWARDED_VIDEO && videoListener != null) {
                    videoListener.onVideoCompleted();
                }
                listener.adHidden(ad);
            }
        });
        return ad != null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void close() {
        loaded = null;
    }
}
