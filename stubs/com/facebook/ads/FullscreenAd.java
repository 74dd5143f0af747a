/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import local.adnetworks.StandIn;

/** What the interstitial and the rewarded video share: fills for any placement id it is given, shows once per load. */
abstract class FullscreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded;

    FullscreenAd(String placementId) {
        this.placementId = placementId;
    }

    /** Tells the listener what showing did. */
    abstract void shown(L listener);

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(placementId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(FullscreenAd.this);
                } else {
                    listener.onError(FullscreenAd.this, AdError.noFill());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    shown(listener);
                }
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
