/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import android.content.Context;

import local.adnetworks.StandIn;

/** Fills for any placement id it is given; showing plays the video to its end and closes it. */
public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
                    listener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    listener.onError(RewardedVideoAd.this, AdError.noFill());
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
                    listener.onLoggingImpression(RewardedVideoAd.this);
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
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
