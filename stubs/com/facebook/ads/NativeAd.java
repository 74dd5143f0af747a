/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import android.content.Context;

import local.adnetworks.StandIn;

/** Fills for any placement id it is given, with texts naming the placement. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(placementId)) {
                    listener.onAdLoaded(NativeAd.this);
                    listener.onMediaDownloaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, AdError.noFill());
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Facebook stand-in ad " + placementId;
    }

    public String getAdBodyText() {
        return "Native ad of placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
