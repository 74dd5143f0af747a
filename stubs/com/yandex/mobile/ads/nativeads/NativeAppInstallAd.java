/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads.nativeads;

/** Binding writes the ad's texts into the views set on the ad view. */
public class NativeAppInstallAd {
    private final String blockId;

    NativeAppInstallAd(String blockId) {
        this.blockId = blockId;
    }

    public void bindAppInstallAd(NativeAppInstallAdView view) throws NativeAdException {
        if (view.titleView == null) {
            throw new NativeAdException("No title view");
        }
        view.titleView.setText("Yandex stand-in ad " + blockId);
        if (view.bodyView != null) {
            view.bodyView.setText("App install ad of block " + blockId);
        }
        if (view.callToActionView != null) {
            view.callToActionView.setText("Install");
        }
    }
}
