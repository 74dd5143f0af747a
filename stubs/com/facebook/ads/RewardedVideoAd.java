/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import android.content.Context;

/** Fills for any placement id it is given; showing plays the video to its end and closes it. */
public class RewardedVideoAd extends FullscreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void shown(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
