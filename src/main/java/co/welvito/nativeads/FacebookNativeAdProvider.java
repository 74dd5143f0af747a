/*
 * Loads one native ad at a time through the Facebook Audience Network SDK and reports the result
 * to the OnAdLoadListener from NativeAdProvider. loadAd creates an SDK ad with this object as its
 * listener. The SDK then calls onAdLoaded or onError, which wrap or report the result and clear
 * nativeAd so another load can start. The last wrapped ad is kept so that onAdClicked can pass
 * clicks on to it.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeAdProvider extends NativeAdProvider implements NativeAdListener {
    /**
     * Non-null only while a request is pending; loadAd refuses to start a second one while it is
     * set.
     */
    private com.facebook.ads.NativeAd nativeAd;
    /**
     * Survives after nativeAd is cleared, so clicks arriving after the load still reach the
     * wrapper.
     */
    private NativeAd welviToNativeAd;
    private String placement;

    public FacebookNativeAdProvider(Context context, Integer i, AdProviderDTO adProvider, NativeAdsManager nativeAdsManager, OnAdLoadListener listener) {
        super(context, i, adProvider, nativeAdsManager, listener);
        // These device ids are registered with AdSettings each time a provider is constructed, not
        // once per process.
        AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");
        AdSettings.addTestDevice("379e2ce0-4742-46e9-908e-c0246b4649db");
        AdSettings.addTestDevice("356b4fce-1560-40fd-8956-ef5403e562a8");
        this.placement = adProvider.getAppKey();
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.facebook.ads.NativeAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void loadAd(int idx) {
        // A missing placement or a pending request is reported through the listener instead of
        // throwing, and no SDK request is made.
        if (this.placement == null || this.placement.length() == 0) {
            super.onAdLoadListener.onLoadAdFailed("Facebook native load fail. placement is empty", this);
        } else if (this.nativeAd != null) {
            super.onAdLoadListener.onLoadAdFailed("Facebook is already instantiated", this);
        } else {
            this.nativeAd = new com.facebook.ads.NativeAd(super.context, this.placement);
            this.nativeAd.setAdListener(this);
            this.nativeAd.loadAd();
        }
    }

    public void onAdLoaded(Ad ad) {
        // Only the ad this provider started counts as a success; a callback for any other ad is
        // reported as a failure. Both branches reset nativeAd so the next loadAd is accepted.
        if (ad.equals(this.nativeAd)) {
            this.welviToNativeAd = new FacebookNativeAd(super.context, this.nativeAd);
            adLoadSuccess(getAds(this.welviToNativeAd));
            this.nativeAd = null;
            return;
        }
        super.onAdLoadListener.onLoadAdFailed("Facebook: Invalid ad", this);
        this.nativeAd = null;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        String message = "Facebook: " + adError.getErrorMessage();
        // SDK error code 1001 becomes the plain "No Fill" message the other providers also use;
        // any other error keeps the SDK text behind a "Facebook: " prefix.
        if (adError.getErrorCode() == 1001) {
            message = "No Fill";
        }
        super.onAdLoadListener.onLoadAdFailed(message, this);
        this.nativeAd = null;
    }

    public void onAdClicked(Ad ad) {
        // Before the first successful load there is no wrapper, so the click is dropped.
        if (this.welviToNativeAd != null) {
            this.welviToNativeAd.displayAndHandleClick(super.context);
        }
    }

    public void onLoggingImpression(Ad ad) {
    }
}
