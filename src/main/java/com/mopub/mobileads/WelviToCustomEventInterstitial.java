/*
 * Adapts the WelviTo interstitial to MoPub's interstitial custom event. loadInterstitial registers
 * this object with the shared WelviToListenerAdapter, which is also installed as the SDK's
 * interstitial listener, so SDK load and show events come back through the callback methods below.
 * When the adapter is already initialized, availability is answered right away. Otherwise the SDK
 * is initialized, and the load result arrives later through onLoadSuccess or onLoadFail.
 * showInterstitial relies on that earlier load having registered the MoPub listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import co.welvito.init.WelviTo;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import java.util.Map;

/**
 * Gets load and show events through the shared WelviToListenerAdapter instead of its own SDK
 * listener.
 */
public class WelviToCustomEventInterstitial extends CustomEventInterstitial implements SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents {

    /**
     * This stays null until loadInterstitial runs. Every callback checks it, so SDK events that
     * arrive before a load on this instance are dropped.
     */
    public CustomEventInterstitialListener customEventInterstitialListener;

    @Override
    public void loadInterstitial(final Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("WelviTo adapter need activity in context parameter");
        }

        this.customEventInterstitialListener = customEventInterstitialListener;

        WelviToListenerAdapter welviToListenerAdapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
        // Registration comes before initializeSDK so that the load result of that initialization
        // reaches this instance.
        welviToListenerAdapter.addLoadEventsListener(this);

        WelviTo.setInterstitialListener(welviToListenerAdapter);
        WelviTo.setLogging(true);

        if (welviToListenerAdapter.isInitialized()) {
            WelviTo.onResume((Activity) context);

            // If no "interstitial" ad is ready, the load fails at once as NETWORK_NO_FILL; no
            // later callback is waited for.
            if (WelviTo.isAvailableAd("interstitial")) {
                customEventInterstitialListener.onInterstitialLoaded();
            } else {
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        } else {
            String appId = serverExtras.get("appId");
            int adFormat = 0;

            // "modules" must be present, or contains throws NullPointerException. For example,
            // "Interstitial,Video" gives 4|2 = 6.
            String modules = serverExtras.get("modules");

            // Ad format bit flags passed to the WelviTo SDK
            if (modules.contains("Interstitial"))
                adFormat = adFormat | 4;
            if (modules.contains("Image"))
                adFormat = adFormat | 1;
            if (modules.contains("Video"))
                adFormat = adFormat | 2;
            if (modules.contains("Rewarded"))
                adFormat = adFormat | 8;
            if (modules.contains("Banner"))
                adFormat = adFormat | 0x20;

            // No init listener is passed here; the result comes back through the adapter's load
            // events.
            WelviTo.initializeSDK((Activity) context, appId, adFormat);
        }
    }

    @Override
    public void showInterstitial() {
        // This instance registers for show events before the ad is shown, so the start, click and
        // close callbacks reach its MoPub listener.
        SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class).show(this);
        WelviTo.showInterstitialAd();
    }

    @Override
    public void onLoadSuccess() {
        // The flag is set on the first successful load. Later loads then take the direct
        // availability check instead of initializing again.
        SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class).setIsInitialized();
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialLoaded();
        }
    }

    @Override
    public void onLoadFail(String error) {
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onShowFailed() {
        if (customEventInterstitialListener != null) {
            // A failed show is reported to MoPub as a load failure with NO_FILL.
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
        }
    }

    @Override
    public void onStart() {
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialShown();
        }
    }

    @Override
    public void onClick() {
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialClicked();
        }
    }

    @Override
    public void onClose() {
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialDismissed();
        }
    }

    /**
     * Nothing is done here, because the interstitial listener has no reward callback.
     */
    @Override
    public void onRewardComplete() {

    }

    @Override
    public void onInvalidate() {
    }
}
