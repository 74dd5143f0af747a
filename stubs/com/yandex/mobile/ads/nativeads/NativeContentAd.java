/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads.nativeads;

/** Binding writes the ad's texts into the views set on the ad view. */
public class NativeContentAd {
    private final String blockId;

    NativeContentAd(String blockId) {
        this.blockId = blockId;
    }

    public void bindContentAd(NativeContentAdView view) throws NativeAdException {
        if (view.titleView == null) {
            throw new NativeAdException("No title view");
        }
        view.titleView.setText("Yandex stand-in ad " + blockId);
        if (view.bodyView != null) {
            view.bodyView.setText("Content ad of block " + blockId);
        }
    }
}
