/*
 * Base class for a network adapter that loads native ads and reports them through
 * OnAdLoadListener. Subclasses implement loadAd and, on success, call adLoadSuccess. adLoadSuccess
 * makes the provider the click listener of each ad before passing the list on. A later click on
 * any of those ads then reaches the provider's own OnAdClickListener, along with the provider.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdProvider implements NativeAd.OnAdClickListener {

    public interface OnAdLoadListener {
        void onLoadAdSuccess(List<NativeAd> ads, NativeAdProvider provider);
        void onLoadAdFailed(String message, NativeAdProvider provider);
    }

    public interface OnAdClickListener {
        void onAdClick(NativeAdProvider provider);
    }

    public int providerId;
    public AdProviderDTO provider;
    public Context context;
    public NativeAdsManager nativeAdsManager;
    public OnAdLoadListener onAdLoadListener;
    public OnAdClickListener onAdClickListener;

    public NativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        this.context = context;
        this.providerId = providerId;
        this.provider = provider;
        this.nativeAdsManager = nativeAdsManager;
        this.onAdLoadListener = onAdLoadListener;
    }

    /**
     * limit is a requested count; the MyTarget and Smaato adapters do not read it and load a
     * single ad.
     */
    public abstract void loadAd(int limit);

    public int getProviderId() {
        return providerId;
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    /**
     * Wraps one ad in a new mutable one-element list.
     */
    public List<NativeAd> getAds(NativeAd nativeAd) {
        List<NativeAd> ads = new ArrayList<>();
        ads.add(nativeAd);
        return ads;
    }

    public void adLoadSuccess(List<NativeAd> ads) {
        for (NativeAd ad : ads) {
            ad.setOnAdClickListener(this);
        }

        onAdLoadListener.onLoadAdSuccess(ads, this);
    }

    /**
     * Default for adapters that are not RTB; SmaatoNativeAdProvider overrides it to return true.
     */
    public boolean isRTB() {
        return false;
    }

    public int getRtbProviderId() {
        return 0;
    }

    public int getMinAndroidApiVer() {
        return 14;
    }

    /**
     * The selector reads this and drops the adapter when the context reports that Google Play
     * services do not meet this major version.
     */
    public int getSupportedGooglePlayServicesMajorVersion() {
        return 10;
    }

    /**
     * Bridges the ad-level click, which has no arguments, to the provider-level listener and adds
     * this provider; nothing happens when no listener is set.
     */
    @Override
    public void onAdClick() {
        if (onAdClickListener != null) {
            onAdClickListener.onAdClick(this);
        }
    }
}
