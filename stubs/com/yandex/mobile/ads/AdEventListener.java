/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdRequestError error) {
    }

    public void onAdLeftApplication() {
    }
}
