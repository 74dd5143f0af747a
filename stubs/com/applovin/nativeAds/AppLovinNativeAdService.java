/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.List;

import local.adnetworks.StandIn;

public class AppLovinNativeAdService {
    private final String sdkKey;

    public AppLovinNativeAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.fills(sdkKey) || count <= 0) {
                    listener.onNativeAdsFailedToLoad(204);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AppLovinNativeAd(sdkKey, i));
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }
}
