/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.mopub.nativeads;

import android.view.View;

import local.adnetworks.StandIn;

public class StaticNativeAd extends BaseNativeAd {
    private boolean impressionRecorded;
    private int clicks;

    StaticNativeAd(String adUnitId) {
        super(adUnitId);
    }

    public void recordImpression(View view) {
        if (!impressionRecorded) {
            impressionRecorded = true;
            StandIn.impression("MoPub", adUnitId);
        }
    }

    public void handleClick(View view) {
        clicks++;
    }
}
