/*
 * Serves interstitial ads through the MoPub SDK, keeping one MoPubInterstitial per ad unit id: one
 * for the provider's app key and one for each zone value. init records the activity and either
 * starts the SDK, registering this provider with a shared listener, or, if the SDK is already
 * running, calls onInitializationFinished directly. That method rebuilds and loads every ad. A
 * placement id is resolved to an ad through its zone, falling back to the app-key ad, and the
 * SDK's interstitial callbacks forward load, show, click and close events to the base class.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderMoPub extends InterstitialProviderBase implements MoPubInterstitial.InterstitialAdListener, SdkInitializationListener {

    /**
     * Maps ad unit id to its interstitial. An empty map makes init rebuild and makes
     * updateProviderSDK ignore updates.
     */
    private Map<String, MoPubInterstitial> adMap;
    /**
     * Held weakly so the provider does not keep a finished activity alive; it starts empty so the
     * first init always proceeds.
     */
    private WeakReference<Activity> mActivity;

    public ProviderMoPub(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {
        super(adType, adNetwork, adsManager);
        adMap = new HashMap<>();
        mActivity = new WeakReference<>(null);
    }

    /**
     * Destroys each ad and empties the map, so later lookups return null and showAd reports a
     * failure.
     */
    private void destroy() {

        if (adMap.size() == 0) {
            return;
        }

        for (Map.Entry<String, MoPubInterstitial> entry : adMap.entrySet()) {
            MoPubInterstitial ad = entry.getValue();
            ad.destroy();
        }

        adMap.clear();
    }

    /**
     * A placement with zone "123" returns the ad stored under "123"; a placement without a zone
     * gets the app-key ad. The result is null when the map has no such entry, for example before
     * initialization finishes or after destroy.
     */
    private MoPubInterstitial getAd(String placementId) {

        String adUnitId = getProvider().getZone(placementId);
        if (adUnitId == null) {
            return adMap.get(getProvider().getAppKey());
        } else {
            return adMap.get(adUnitId);
        }
    }

    /**
     * Probes the class path so the provider can be skipped when the MoPub SDK is not bundled.
     */
    public static boolean isProviderInstalled() {

        try {
            Class.forName("com.mopub.common.MoPub");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    //Override method
    @Override
    public void init(Activity activity, String placementId) {

        final Activity a = mActivity.get();
        // Rebuilds only if the old activity was collected, a different activity is passed, or no
        // ads exist; a repeat call with the same activity and live ads does nothing.
        if (a == null || !a.equals(activity) || (adMap.size() == 0)) {

            mActivity = new WeakReference<>(activity);

            if (!MoPub.isSdkInitialized()) {
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getProvider().getAppKey()).build();
                // The shared listener is handed to initializeSdk instead of this, so every
                // provider registered with it hears that initialization finished; a provider
                // already registered is not added twice.
                SingleSdkInitializationListener mListener = SingleSdkInitializationListener.getInstance();
                mListener.addListener(ProviderMoPub.this);
                MoPub.initializeSdk(activity, sdkConfiguration, mListener);
            } else {
                // With the SDK already initialized, ads are created at once for the new activity.
                onInitializationFinished();
            }
        }
    }

    @Override
    public boolean isAvailable(String placementId) {

        MoPubInterstitial ad = getAd(placementId);
        // True only when the base class allows it and this placement's ad exists and reports that
        // it has loaded.
        return super.isAvailable(placementId) && ad != null && ad.isReady();
    }

    // Override method
    @Override
    public void onInitializationFinished() {

        // If the activity was collected before the SDK finished, no ads are created.
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }

        // Clearing first releases ads bound to an earlier activity before new ones are added.
        destroy();

        // This app-key ad is the fallback getAd uses for placements without a zone.
        MoPubInterstitial mInterstitialAd = new MoPubInterstitial(activity, getProvider().getAppKey());
        adMap.put(getProvider().getAppKey(), mInterstitialAd);

        String targetingKeywords = interstitialAdsManager.getWelviToContext().getTargetingParam("keywords");

        if (targetingKeywords != null) {
            mInterstitialAd.setKeywords(targetingKeywords);
        }

        mInterstitialAd.setInterstitialAdListener(ProviderMoPub.this);
        mInterstitialAd.load();

        // Zone values become map keys, so two zones with the same value end up with one entry: the
        // one put last.
        for (Map.Entry entry : getProvider().getZones().entrySet()) {

            MoPubInterstitial ad = new MoPubInterstitial(activity, (String) entry.getValue());
            adMap.put((String) entry.getValue(), ad);

            if (targetingKeywords != null) {
                ad.setKeywords(targetingKeywords);
            }

            ad.setInterstitialAdListener(ProviderMoPub.this);
            ad.load();
        }
    }

    // Override method
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

        // Fires for whichever ad finished loading, so the base class hears once per loaded unit,
        // not once per placement.
        loadSuccess();
    }

    // Override method
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

        loadFail(errorCode.toString());
    }

    // Override method
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

        start();
    }

    // Override method
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

        click();
    }

    // Override method
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        close();
    }

    // Override method
    @Override
    public void showAd(String placementId) {

        // A null here means no ad exists for the placement, e.g. after stop.
        MoPubInterstitial ad = getAd(placementId);
        if (ad == null) {
            showFailed();
        } else {
            ad.show();
        }
    }

    // Override method
    @Override
    public void stop() {

        destroy();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

        // With no ads created there is nothing to reinitialize or destroy.
        if (adMap.size() == 0) {
            return;
        }

        // Dispatch by the action's position in ProviderUpdateAction
        switch (action.ordinal()) {

            // Position 1 hands off to initializeProviderSDK with no placement id, position 2
            // destroys all ads, and any other position does nothing.
            case 1:
                initializeProviderSDK(activity, null);
                break;

            case 2:
                destroy();
                break;
        }
    }

    /*
     * - Need to setup a single SdkInitializationListener within the lifetime of the application
     * - Adding multiple listener
     */
    public static class SingleSdkInitializationListener implements SdkInitializationListener {

        /**
         * Created lazily on first request and shared by every provider that registers; getInstance
         * does no locking.
         */
        private static SingleSdkInitializationListener sInstance;

        /**
         * Receivers stay registered until removeListener is called, and are notified in the order
         * they were added.
         */
        private List<SdkInitializationListener> mListeners;

        private SingleSdkInitializationListener() {
            mListeners = new ArrayList<>();
        }

        public static SingleSdkInitializationListener getInstance() {

            if (sInstance == null) {
                sInstance = new SingleSdkInitializationListener();
            }

            return sInstance;
        }

        public void addListener(SdkInitializationListener listener) {

            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void removeListener(SdkInitializationListener listener) {

            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }

        @Override
        public void onInitializationFinished() {

            // One SDK initialization callback fans out to every registered provider.
            for (SdkInitializationListener listener : mListeners) {
                listener.onInitializationFinished();
            }
        }
    }
}
