/* Stand-in for Google Mobile Ads mediation (play-services-ads, pre-v20 API), not served by Maven Central: only the members the adapters call or implement. */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
