/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.nativeAds;

public class AppLovinNativeAd {
    private final String sdkKey;
    private final int index;

    AppLovinNativeAd(String sdkKey, int index) {
        this.sdkKey = sdkKey;
        this.index = index;
    }

    public String getTitle() {
        return "AppLovin stand-in ad " + (index + 1);
    }

    public String getDescriptionText() {
        return "Native ad " + (index + 1) + " for key " + sdkKey;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getCtaText() {
        return "Open";
    }

    public float getStarRating() {
        return 0;
    }

    public String getClickUrl() {
        return null;
    }

    public String getImpressionTrackingUrl() {
        return null;
    }
}
