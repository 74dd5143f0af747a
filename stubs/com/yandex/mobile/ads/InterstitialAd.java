/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads;

import android.content.Context;

import local.adnetworks.StandIn;

/** Showing shows the ad and dismisses it again. */
public class InterstitialAd {
    private String blockId;
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(blockId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onInterstitialLoaded();
                } else {
                    listener.onInterstitialFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill for block " + blockId));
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
                if (listener != null) {
                    listener.onInterstitialShown();
                    listener.onInterstitialDismissed();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
