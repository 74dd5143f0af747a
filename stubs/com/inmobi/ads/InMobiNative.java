/* Stand-in for the InMobi SDK (com.inmobi, 7.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills a placement once the SDK was started with an account id. */
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.NativeAdEventListener;

import local.adnetworks.StandIn;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private String keywords;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void load() {
        final InMobiAdRequestStatus status = InMobiAdRequestStatus.forRequest(placementId);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (status.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR) {
                    listener.onAdReceived(InMobiNative.this);
                    listener.onAdLoadSucceeded(InMobiNative.this);
                } else {
                    listener.onAdLoadFailed(InMobiNative.this, status);
                }
            }
        });
    }

    public String getAdTitle() {
        return "InMobi stand-in ad " + placementId;
    }

    public String getAdDescription() {
        return "Native ad of placement " + placementId;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdCtaText() {
        return "Open";
    }

    public float getAdRating() {
        return 0;
    }

    public String getAdLandingPageUrl() {
        return null;
    }
}
