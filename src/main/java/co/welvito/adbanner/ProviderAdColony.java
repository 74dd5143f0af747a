/*
 * Banner provider built on the AdColony SDK. init collects the zone ids from every ad type the
 * context configures for this provider name, then configures the SDK once with that list, adding
 * GDPR options when applicable. It then requests a view-based ad, and the listener below routes
 * fill, no-fill and click events to the base class. The filled view is held until a newer fill
 * replaces it or an update action destroys it, and adToView attaches it to the container.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProviderAdColony extends BannerProviderBase {

    private AdColonyAdView adColonyAdView;

    /**
     * Called by reflection during populate; loading a class from the SDK shows whether the library
     * is on the classpath.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.adcolony.sdk.AdColonyAdView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public ProviderAdColony(AdProviderDTO adProvider) {
        super(adProvider);
    }

    @Override
    public void init(Context context) {
        BannerAdsManager adc = mBac.manager.getBannerAdsManager();
        WelviToContext ac = adc.getWelviToContext();
        // Holds this provider's configurations keyed by ad type, read here under the keys video,
        // interstitial, reward and banner.
        Map<String, AdProviderDTO> dtoMap = ac.getProvider(getProviderDTO().getProviderName());

        // The SDK is configured with every zone the app uses for this provider, so video,
        // interstitial and reward zones are included as well. Example: a video entry with app key
        // Z1 and zones {a: Z2}, plus a banner app key Z3, gives [Z1, Z2, Z3].
        List<String> zones = new ArrayList<>();

        AdProviderDTO videoDTO = dtoMap.get("video");
        if (videoDTO != null) {
            zones.add(videoDTO.getAppKey());
            for (Map.Entry<String, String> zone : videoDTO.getZones().entrySet()) {
                zones.add(zone.getValue());
            }
        }
        AdProviderDTO interstitialDTO = dtoMap.get("interstitial");
        if (interstitialDTO != null) {
            zones.add(interstitialDTO.getAppKey());
            for (Map.Entry<String, String> zone : interstitialDTO.getZones().entrySet()) {
                zones.add(zone.getValue());
            }
        }
        AdProviderDTO rewardedVideoDTO = dtoMap.get("reward");
        if (rewardedVideoDTO != null) {
            zones.add(rewardedVideoDTO.getAppKey());
            for (Map.Entry<String, String> zone : rewardedVideoDTO.getZones().entrySet()) {
                zones.add(zone.getValue());
            }
        }
        AdProviderDTO bannerDTO = dtoMap.get("banner");
        if (bannerDTO != null) {
            // Banners contribute only their app key here, because the zone for each request comes
            // from getBannerForView.
            zones.add(bannerDTO.getAppKey());
        }

        if (ac.isGDPRApplicable()) {
            // Consent is sent as the string 1 when the user consented and 0 for any other consent
            // value.
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRConsentString(ac.getGdprUserConsent() == GDPRUserConsent.CONSENT ? "1" : "0")
                    .setGDPRRequired(true);
            AdColony.configure(
                    (Activity) context,
                    appOptions,
                    getProviderDTO().getAppId(),
                    zones.toArray(new String[0])
            );
        } else {
            AdColony.configure(
                    (Activity) context,
                    getProviderDTO().getAppId(),
                    zones.toArray(new String[0])
            );
        }

        loadNextAd();
    }

    @Override
    public void adToView() {
        // Nothing is attached before the first fill.
        if (adColonyAdView == null)
            return;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBac.addView(adColonyAdView, lp);
    }

    @Override
    public void loadNextAd() {
        // The zone is the app key of the DTO banner entry that matches the container size, and the
        // result arrives at the listener below.
        AdColony.requestAdView(getBannerForView().getAppKey(), listener, getAdSize());
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // Only the action with ordinal 2 releases the view; other actions leave it in place.
        if (action.ordinal() == 2 && adColonyAdView != null) {
            adColonyAdView.destroy();
            adColonyAdView = null;
        }
    }

    private AdColonyAdViewListener listener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView adColonyAdView) {
            // A previous view is destroyed when a different one arrives, so only the latest fill
            // is held.
            if (ProviderAdColony.this.adColonyAdView != null && ProviderAdColony.this.adColonyAdView != adColonyAdView) {
                ProviderAdColony.this.adColonyAdView.destroy();
            }
            ProviderAdColony.this.adColonyAdView = adColonyAdView;
            loadSuccess();
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            // A no-fill is reported as a load failure, which lets the manager switch to another
            // provider.
            failLoad("No fill");
        }

        @Override
        public void onClicked(AdColonyAdView adColonyAdView) {
            click();
        }
    };

    /**
     * Maps the container size to an SDK size. Any size other than the three listed, including
     * BANNER_NOT_DEFINED, falls back to the 320x50 banner.
     */
    private AdColonyAdSize getAdSize() {
        AdSize size = mBac.getSize();

        if (size == AdSize.BANNER_320x50) {
            return AdColonyAdSize.BANNER;
        } else if (size == AdSize.BANNER_300x250) {
            return AdColonyAdSize.MEDIUM_RECTANGLE;
        } else if (size == AdSize.BANNER_728x90) {
            return AdColonyAdSize.LEADERBOARD;
        } else {
            return AdColonyAdSize.BANNER;
        }
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        HashSet<AdSize> ret = new HashSet<>();
        ret.add(AdSize.BANNER_320x50);
        ret.add(AdSize.BANNER_300x250);
        ret.add(AdSize.BANNER_728x90);
        return ret;
    }
}
