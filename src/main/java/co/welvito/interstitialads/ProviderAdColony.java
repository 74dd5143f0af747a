/*
 * Wraps the AdColony SDK for one ad type. init gathers zone ids from the video, interstitial and
 * reward entries (app key plus every zone) and the banner app key, configures AdColony with all of
 * them, adding GDPR options when applicable. It then requests an interstitial for this type's app
 * key and for each of its zones. Filled ads are kept in adMap under the requested zone id, and
 * getAd uses the same keys, so isAvailable and showAd find the ad loaded for a type. stop releases
 * every stored ad, disables the SDK and empties the map.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.logger.AdsATALog;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderAdColony extends InterstitialProviderBase {
    /**
     * Keyed by the zone id or app key used in the request; a later fill for the same id replaces
     * the earlier ad.
     */
    private Map<String, AdColonyInterstitial> adMap = new HashMap<>();

    /**
     * Reports whether the AdColony interstitial class can be loaded, by name only, so this class
     * can be checked before any SDK call is made.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.adcolony.sdk.AdColonyInterstitial");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public ProviderAdColony(String adType, Map<String, AdProviderDTO> provider,
                            InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    /**
     * Example: if getZone("reward") gives "z1" the ad stored under "z1" is returned; if it gives
     * null the ad requested with the app key is returned instead.
     */
    private AdColonyInterstitial getAd(String adType) {
        String zone = getProvider().getZone(adType);
        if (zone == null) {
            return adMap.get(getProvider().getAppKey());
        }
        return adMap.get(zone);
    }

    @Override
    public void init(Activity mainActivity, String zone) {
        // Ids are added in the order video, interstitial, reward, banner; an id present in several
        // entries is added more than once.
        List<String> zoneIds = new ArrayList<>();
        AdProviderDTO adColonyVideoProvider = provider.get("video");
        if (adColonyVideoProvider != null) {
            zoneIds.add(adColonyVideoProvider.getAppKey());
            // Only the map values, the zone ids, are used; the keys are ignored.
            for (Map.Entry entry : adColonyVideoProvider.getZones().entrySet()) {
                zoneIds.add((String) entry.getValue());
            }
        }
        AdProviderDTO adColonyInterstitialProvider = provider.get("interstitial");
        if (adColonyInterstitialProvider != null) {
            zoneIds.add(adColonyInterstitialProvider.getAppKey());
            for (Map.Entry entry : adColonyInterstitialProvider.getZones().entrySet()) {
                zoneIds.add((String) entry.getValue());
            }
        }
        AdProviderDTO adColonyRewardProvider = provider.get("reward");
        if (adColonyRewardProvider != null) {
            zoneIds.add(adColonyRewardProvider.getAppKey());
            for (Map.Entry entry : adColonyRewardProvider.getZones().entrySet()) {
                zoneIds.add((String) entry.getValue());
            }
        }
        AdProviderDTO adColonyBannerProvider = provider.get("banner");
        // Banner contributes only its app key, no zones.
        if (adColonyBannerProvider != null) zoneIds.add(adColonyBannerProvider.getAppKey());
        WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
        if (welviToContext.isGDPRApplicable()) {
            AdColonyAppOptions options = new AdColonyAppOptions();
            options.setGDPRConsentString(
                    welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT ? "1" : "0");
            options.setGDPRRequired(true);
            AdColony.configure(mainActivity, options, getProvider().getAppId(),
                    zoneIds.toArray(new String[0]));
        } else {
            AdColony.configure(mainActivity, getProvider().getAppId(),
                    zoneIds.toArray(new String[0]));
        }
        // This type's app key is requested as a zone id; only this request reports a failed fill
        // as a load failure.
        String zoneId = getProvider().getAppKey();
        AdColony.requestInterstitial(zoneId, new AdColonyInterstitialListener() {
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                close();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
            }

            @Override
            public void onIAPEvent(AdColonyInterstitial ad, String a, int b) {
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                start();
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // loadSuccess runs before the ad is stored, so the base state is 3 before adMap
                // holds the ad.
                loadSuccess();
                adMap.put(zoneId, ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                loadFail("onRequestNotFilled");
            }
        });
        // Each zone gets its own listener that captures its entry, so a fill is stored under that
        // zone's id.
        for (final Map.Entry entry : getProvider().getZones().entrySet()) {
            AdColony.requestInterstitial((String) entry.getValue(), new AdColonyInterstitialListener() {
                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    close();
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                }

                @Override
                public void onIAPEvent(AdColonyInterstitial ad, String a, int b) {
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    start();
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    // A fill on any zone sets state 3, even if the app-key request was not filled.
                    loadSuccess();
                    adMap.put((String) entry.getValue(), ad);
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                }
            });
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        AdColonyInterstitial ad = getAd(adType);
        // True only when the state is 3 and the ad found by getAd for this type exists and has not
        // expired.
        return super.isAvailable(adType) && ad != null && !ad.isExpired();
    }

    @Override
    public void showAd(String adType) {
        AdColonyInterstitial ad = getAd(adType);
        if (ad != null) {
            ad.show();
        } else {
            // The log text is the same whatever adType was asked for.
            AdsATALog.i("#PROVIDER =ADCOLONY=(VideoInterstitial) AD UNAVAILABLE.");
            showFailed();
        }
    }

    @Override
    public void stop() {
        for (Map.Entry<String, AdColonyInterstitial> entry : adMap.entrySet()) {
            AdColonyInterstitial ad = entry.getValue();
            if (ad != null) {
                ad.cancel();
                ad.destroy();
            }
        }
        // The SDK is disabled after the stored ads are cancelled and destroyed; the map is cleared
        // last.
        AdColony.disable();
        adMap.clear();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction appLifecycleEvent, Activity mainActivity) {

    }
}
