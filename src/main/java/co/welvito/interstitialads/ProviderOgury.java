/*
 * Serves interstitials through the Ogury Presage SDK. On every init call, it starts the SDK with
 * the provider's app id and builds and loads a new PresageInterstitial. The callbacks report
 * loads, displays and closes to the base class. isFirstInit lets the not-available callback report
 * a failure only once, while a failed load reports every time. stop and update position 2 only
 * drop the reference.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import io.presage.Presage;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.Map;

public class ProviderOgury extends InterstitialProviderBase implements PresageInterstitialCallback {

    public PresageInterstitial interstitial;
    /**
     * True until the first not-available or not-loaded callback; after that, not-available no
     * longer reports failures.
     */
    public boolean isFirstInit;

    public ProviderOgury(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {
        super(adType, adNetwork, adsManager);
        isFirstInit = true;
    }

    public static boolean isProviderInstalled() {

        try {
            Class.forName("io.presage.interstitial.PresageInterstitial");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Activity activity, String placementId) {

        // No reuse check: every init starts the SDK again and replaces the current interstitial.
        Presage.getInstance().start(getProvider().getAppId(), activity);
        interstitial = new PresageInterstitial(activity);
        interstitial.setInterstitialCallback(this);
        interstitial.load();
    }

    @Override
    public boolean isAvailable(String placementId) {

        // Needs the base class's approval, an interstitial, and the SDK's loaded flag.
        return super.isAvailable(placementId) && interstitial != null && interstitial.isLoaded();
    }

    @Override
    public void showAd(String placementId) {

        if (interstitial == null) {
            showFailed();
        } else {
            interstitial.show();
        }
    }

    @Override
    public void stop() {

        // Only drops the reference; isAvailable becomes false and showAd reports a failure.
        interstitial = null;
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

        // Dispatch by the action's position in ProviderUpdateAction
        switch (action.ordinal()) {

            // Position 1 reinitializes through the base class, position 2 drops the interstitial,
            // and other positions do nothing.
            case 1:
                initializeProviderSDK(activity, null);
                break;

            case 2:
                interstitial = null;
                break;
        }
    }

    @Override
    public void onAdError(int errorCode) {
        // Errors are reported as a failed show, not as a failed load.
        showFailed();
    }

    @Override
    public void onAdLoaded() {
        loadSuccess();
    }

    @Override
    public void onAdDisplayed() {
        start();
    }

    @Override
    public void onAdClosed() {
        close();
    }

    @Override
    public void onAdAvailable() {
    }

    @Override
    public void onAdNotAvailable() {
        // Only the first not-available event counts as a load failure; later ones are ignored.
        if (isFirstInit) {
            isFirstInit = false;
            loadFail("");
        }
    }

    @Override
    public void onAdNotLoaded() {
        isFirstInit = false;
        loadFail("");
    }
}
