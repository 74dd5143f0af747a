/* Stand-in for Google Mobile Ads (play-services-ads, pre-v20 API), not served by Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.google.android.gms.ads;

import android.content.Context;

import local.adnetworks.StandIn;

/** Loads for any unit id it is given; showing opens the ad and closes it again. */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(adUnitId);
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
