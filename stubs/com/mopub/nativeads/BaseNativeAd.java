/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.mopub.nativeads;

public abstract class BaseNativeAd {
    final String adUnitId;

    BaseNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "MoPub stand-in ad " + adUnitId;
    }

    public String getText() {
        return "Native ad of unit " + adUnitId;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getClickDestinationUrl() {
        return null;
    }
}
