/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.mopub.nativeads;

public class VideoNativeAd extends BaseNativeAd {
    VideoNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
