/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.amazon.device.ads;

import android.graphics.Rect;

public class DefaultAdListener {
    public void onAdCollapsed(Ad ad) {
    }

    public void onAdDismissed(Ad ad) {
    }

    public void onAdExpanded(Ad ad) {
    }

    public void onAdExpired(Ad ad) {
    }

    public void onAdFailedToLoad(Ad ad, AdError error) {
    }

    public void onAdLoaded(Ad ad, AdProperties properties) {
    }

    public void onAdResized(Ad ad, Rect rect) {
    }
}
