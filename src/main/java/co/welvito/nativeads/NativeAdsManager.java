/*
 * Entry object for native ads, tied to one WelviTo context. It hands that context to adapters,
 * builds adapters through the selector and forwards availability events to the context's listener.
 * createProviderPriorityList must run before getProvider, because it creates the selector and
 * reads the "native" provider queue. loadAd delegates to the static WelviToNative.loadAd and
 * passes this manager.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;

import java.util.List;

/**
 * Holds the WelviTo context. It stays uninitialized until createProviderPriorityList runs.
 */
public class NativeAdsManager {

    private WelviToContext aContext;

    /**
     * Provider names for native ads, in the order the context supplies them; null until
     * createProviderPriorityList runs, or when the context has no "native" entry.
     */
    private List<String> providerQueue;
    private NativeAdProviderSelectorBase providerSelector;

    public NativeAdsManager(WelviToContext welviToContext) {
        if (welviToContext == null) {
            throw new IllegalArgumentException("WelviToContext can't be null");
        }

        aContext = welviToContext;
    }

    public WelviToContext getWelviToContext() {
        return aContext;
    }

    public boolean isInitialized() {
        // True once the queue exists; a missing "native" entry leaves this false even after
        // createProviderPriorityList.
        return getProviderQueue() != null;
    }

    public void createProviderPriorityList() {
        NativeAdProviderSelectorBase providerSelector = new NativeAdProviderSelectorBase();
        providerQueue = aContext.getProvidersQueues().get("native");

        this.providerSelector = providerSelector;
    }

    public NativeAdProvider getProvider(Context context, AdProviderDTO provider, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        // The provider record's id is a string that is parsed to an int here; the result is null
        // whenever the selector rejects the provider.
        return providerSelector.create(context, Integer.parseInt(provider.getProviderId()), provider, this, onAdLoadListener);
    }

    public void loadAd(Context context, int limit, boolean useCachedAd, boolean checkRtb, WelviToNative.AdLoadListener adLoadListener) {
        WelviToNative.loadAd(this, context, limit, useCachedAd, checkRtb, adLoadListener);
    }

    public List<String> getProviderQueue() {
        return providerQueue;
    }

    public void notifyNativeLoad() {
        // Both notify methods do nothing when the context has no availability listener.
        if (aContext.getOnNativeAdsAvailabilityListener() != null) {
            aContext.getOnNativeAdsAvailabilityListener().onAvailable();
        }
    }

    public void notifyNativeLoadFail(String errorMessage) {
        if (aContext.getOnNativeAdsAvailabilityListener() != null) {
            aContext.getOnNativeAdsAvailabilityListener().onError(errorMessage);
        }
    }
    
}
