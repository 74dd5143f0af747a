/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.sdk;

public class AppLovinAd {
    public AppLovinAdType getType() {
        return AppLovinAdType.REGULAR;
    }
}
