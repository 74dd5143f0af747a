/*
 * Connects the Vungle SDK to the interstitial provider base for one ad type. The SDK is
 * initialised once per process with the app keys and zone placements of the "video",
 * "interstitial" and "reward" provider entries. Its init and play callbacks go to one shared
 * ListenerAdapter, which sends load events to every registered provider and show events only to
 * the provider that last called showAd. When init succeeds, each provider asks the SDK to load its
 * own app key and zones, and availability is then checked per placement through the SDK.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProviderVungle extends InterstitialProviderBase implements
        SingleListenerAdapterBase.OnSingleListenerLoadEvents,
        SingleListenerAdapterBase.OnSingleListenerShowEvents {

    /**
     * Held weakly so a finished activity is not kept alive by this provider; it is replaced on
     * every init call.
     */
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

    public ProviderVungle(String adType, Map<String, AdProviderDTO> providerDTOMap, InterstitialAdsManager interstitialAdsManager) {
        super(adType, providerDTOMap, interstitialAdsManager);
    }

    /**
     * Uses the zone configured for the ad type, or the provider's app key when there is none, so
     * isAvailable and showAd ask about the same placement ids that onLoadSuccess loaded.
     */
    private String getPlacement(String adType) {
        String placement = getProvider().getZone(adType);
        if (placement == null) {
            placement = getProvider().getAppKey();
        }
        return placement;
    }

    /**
     * Probes the classpath by reflection, so a missing SDK gives false instead of a class-loading
     * error.
     */
    public static boolean isProviderInstalled() {
        boolean res = false;
        try {
            Class.forName("com.vungle.warren.Vungle");
            res = true;
        } catch (ClassNotFoundException e) {
        }
        return res;
    }

    @Override
    public void init(final Activity activity, String key) {
        Activity oldActivity = mActivity.get();
        mActivity = new WeakReference<Activity>(activity);
        // The provider registers for load events before init, so the adapter's onSuccess reaches
        // it; registering the same provider twice is ignored by addLoadEventsListener.
        final ListenerAdapter listenerAdapter = SingleListenerAdapterBase.getInstance(ListenerAdapter.class);
        listenerAdapter.addLoadEventsListener(this);
        // When another provider has already initialised the SDK, init is skipped and this
        // provider's placements are loaded at once through onLoadSuccess.
        if (!Vungle.isInitialized()) {
            // Vungle is initialized once with the placements of every ad type
            List<String> appIds = new ArrayList<String>();
            AdProviderDTO providerDTO;
            // Example: "video" with app key A and one zone Z1, plus "reward" with app key B and no
            // zones, gives the list [A, Z1, B].
            providerDTO = provider.get("video");

            if (providerDTO != null) {
                appIds.add(providerDTO.getAppKey());
                for (Map.Entry<String, String> entry : providerDTO.getZones().entrySet()) {
                    appIds.add(entry.getValue());
                }
            }
            providerDTO = provider.get("interstitial");

            if (providerDTO != null) {
                appIds.add(providerDTO.getAppKey());
                for (Map.Entry<String, String> entry : providerDTO.getZones().entrySet()) {
                    appIds.add(entry.getValue());
                }
            }
            providerDTO = provider.get("reward");

            if (providerDTO != null) {
                appIds.add(providerDTO.getAppKey());
                for (Map.Entry<String, String> entry : providerDTO.getZones().entrySet()) {
                    appIds.add(entry.getValue());
                }
            }

            WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
            if (welviToContext.isGDPRApplicable()) {
                GDPRUserConsent userConsent = welviToContext.getGdprUserConsent();
                // Any consent value other than CONSENT, including null, maps to OPTED_OUT; consent
                // is set before Vungle.init runs.
                Vungle.Consent consent = (userConsent == GDPRUserConsent.CONSENT) ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT;
                String consentMessageVersion = "";
                Vungle.updateConsentStatus(consent, consentMessageVersion);
            }
            // The adapter receives the init result: success calls loadSuccess, which reaches every
            // registered provider's onLoadSuccess, and failure calls loadFail.
            Vungle.init(appIds, getProvider().getAppId(), activity.getApplicationContext(), listenerAdapter);
        } else {
            onLoadSuccess();
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        // Both the base class check and a cached SDK ad for the resolved placement are required.
        return super.isAvailable(adType) &&  Vungle.canPlayAd(getPlacement(adType));
    }

    @Override
    public void onClick() {
        click();
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public void onLoadFail(String message) {
        loadFail(message);
    }

    /**
     * Here the event means SDK init finished, not that an ad is ready. One callback is shared by
     * the app-key load and every zone load, so each placement reports its own loadSuccess or
     * failure to the base class, possibly several times.
     */
    @Override
    public void onLoadSuccess() {
        LoadAdCallback loadAdCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
                loadSuccess();
            }

            @Override
            public void onError(String s, VungleException e) {
                onLoadFail(s);
            }
        };
        Vungle.loadAd(getProvider().getAppKey(), loadAdCallback);
        for (Map.Entry<String, String> entry : getProvider().getZones().entrySet()) {
            Vungle.loadAd(entry.getValue(), loadAdCallback);
        }
    }

    @Override
    public void onRewardComplete() {
        // The adapter passes reward events to whichever provider is showing, so only a provider of
        // the "reward" type forwards them.
        if (getAdType().equals("reward")) {
            rewardComplete();
        }
    }

    @Override
    public void onShowFailed() {
        showFailed();
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void showAd(String adType) {
        // This provider becomes the only target of show events before playAd, so the SDK's start,
        // reward and close callbacks reach it; a later showAd by another provider replaces it.
        final ListenerAdapter listenerAdapter = SingleListenerAdapterBase.getInstance(ListenerAdapter.class);
        listenerAdapter.show(this);

        final WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
        AdConfig adConfig = new AdConfig();

        adConfig.setMuted(welviToContext.isMute());

        Vungle.playAd(getPlacement(adType), adConfig, listenerAdapter);
    }

    @Override
    public void stop() {

    }

    @Override
    public int getSupportedGooglePlayServicesMajorVersion() {
        return 10;
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity context) {
        if (action.ordinal() == 2) {
            stop();
        }
    }

    /**
     * The single callback object for both init and playback. Its static field must stay static and
     * named instance, because getInstance reads and fills it by reflection.
     */
    public static class ListenerAdapter extends SingleListenerAdapterBase implements InitCallback, PlayAdCallback {

        public static SingleListenerAdapterBase instance = null;

        @Override
        public void onAdEnd(String s, boolean b, boolean b1) {
            // Reward is reported before close because close clears the show listener, after which
            // a reward would be dropped.
            if (b) {
                rewardComplete();
            }
            close();
        }

        @Override
        public void onAdStart(String s) {
            start();
        }

        @Override
        public void onError(VungleException e) {
            // The one-argument overload reports init failures to every load listener, while the
            // two-argument overload reports a playback failure to the showing provider.
            loadFail(e.getMessage());
        }

        @Override
        public void onError(String s, VungleException e) {
            showFailed();
        }

        @Override
        public void onSuccess() {
            loadSuccess();
        }

        @Override
        public void onAutoCacheAdAvailable(String s) {

        }
    }
}
