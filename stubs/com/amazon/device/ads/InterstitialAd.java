/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.amazon.device.ads;

import android.app.Activity;

import local.adnetworks.StandIn;

/** Fills when an app key was registered; showing displays the ad until it is dismissed. */
public class InterstitialAd implements Ad {
    private DefaultAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        final String appKey = AdRegistration.appKey;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                ready = StandIn.fills(appKey);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                } else {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError("No app key registered"));
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
