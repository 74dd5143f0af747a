/* Stand-in for Google Mobile Ads (play-services-ads, pre-v20 API), not served by Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
