/*
 * This is the contract that each network adapter in a fullscreen waterfall fulfils. It covers
 * starting the network SDK for a zone, reporting and showing a ready ad, stopping or dismissing
 * it, and forwarding lifecycle actions. It also exposes the adapter's RTB flag, provider record,
 * type and init state.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

/**
 * One ad network's adapter in a fullscreen waterfall (see InterstitialProviderBase).
 */
public interface InterstitialProvider {
    void initializeProviderSDK(Activity mainActivity, String zone);

    boolean isAvailable(String zone);

    void showAd(String zone);

    void stop();

    void dismiss();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    boolean isRTB();

    int getRtbProviderId();

    AdProviderDTO getProvider();

    String getAdType();

    int getInitializationState();

    int getSupportedGooglePlayServicesMajorVersion();
}
