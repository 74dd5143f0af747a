/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.sdk;

import local.adnetworks.StandIn;

/** Gives an ad when the SDK has a key (and the zone is named), else error 204 (no fill). */
public class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(sdk.getSdkKey()) && StandIn.fills(zoneId)) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(sdk.getSdkKey())) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}
