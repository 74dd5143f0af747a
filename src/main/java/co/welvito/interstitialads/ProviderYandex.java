/*
 * Runs Yandex Mobile Ads interstitials for one provider. One InterstitialAd is kept for each block
 * id, which is the provider's app id plus every zone value, and all of them use this object as
 * event listener, so events from any block reach the same base-class methods. init rebuilds these
 * ads only when the activity changes or none exist, then requests a load for each block that is
 * not available. stop destroys every ad and empties the map, which makes the next init rebuild
 * them.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.logger.AdsATALog;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProviderYandex extends InterstitialProviderBase implements InterstitialEventListener {


    /**
     * Keyed by block id, not by ad type; getAd turns an ad type into the matching key.
     */
    private Map<String, InterstitialAd> ads = new HashMap<>();
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

    public ProviderYandex(String adType, Map<String, AdProviderDTO> providerDTOMap, InterstitialAdsManager interstitialAdsManager) {
        super(adType, providerDTOMap, interstitialAdsManager);
    }

    /**
     * Falls back to the app-id block when the ad type has no zone. Gives null before init or after
     * stop, when the map is empty.
     */
    private InterstitialAd getAd(String adType) {
        String zone = getProvider().getZone(adType);
        if (zone == null) {
            return ads.get(getProvider().getAppId());
        } else {
            return ads.get(zone);
        }
    }

    public static boolean isProviderInstalled() {
        boolean res = false;
        try {
            Class.forName("com.yandex.mobile.ads.MobileAds");
            res = true;
        } catch (ClassNotFoundException e) {
        }
        return res;
    }

    /**
     * Does nothing when no ad exists for the type. Interests become a context query, and a
     * location is added only when TargetingParam.getLocation builds one from the latitude and
     * longitude strings.
     */
    private void loadNextAd(String adType) {
        InterstitialAd ad = getAd(adType);
        if (ad != null) {
            WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
            String interests = welviToContext.getTargetingParam("interests");
            String latitude = welviToContext.getTargetingParam("latitude");
            String longitude = welviToContext.getTargetingParam("longitude");

            AdRequest.Builder builder = new AdRequest.Builder();
            if (interests != null) {
                builder.withContextQuery(interests);
            }
            Location loc = TargetingParam.getLocation(latitude, longitude);
            if (loc != null) {
                builder.withLocation(loc);
            }
            ad.loadAd(builder.build());
        }
    }

    @Override
    public void init(Activity activity, String key) {
        boolean initDone = false;
        Activity oldActivity = mActivity.get();
        if (oldActivity != null) {
            // Existing ads are reused only for the same activity; otherwise stop destroys the ads
            // built on the previous activity before new ones are created with this one.
            if (oldActivity.equals(activity) && ads.size() != 0) {
                initDone = true;
            }
        }
        if (!initDone) {
            stop();
            mActivity = new WeakReference<Activity>(activity);
            InterstitialAd ad = new InterstitialAd(activity);
            ad.setBlockId(getProvider().getAppId());
            ad.setInterstitialEventListener(this);
            ads.put(getProvider().getAppId(), ad);

            ads.put(getProvider().getAppId(), ad);
            for (Map.Entry<String, String> entry : getProvider().getZones().entrySet()) {
                ad = new InterstitialAd(activity);
                ad.setBlockId(entry.getValue());
                ad.setInterstitialEventListener(this);
                ads.put(entry.getValue(), ad);
            }
        }
        // Loads are requested only where isAvailable is false, so calling init again with the same
        // activity does not reload ads that are ready.
        if (!isAvailable(null)) {
            loadNextAd(null);
        }
        for (Map.Entry<String, String> entry : getProvider().getZones().entrySet()) {
            if (!isAvailable(entry.getKey())) {
                loadNextAd(entry.getKey());
            }
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        InterstitialAd ad = getAd(adType);
        // Needs the base class check, an existing ad and a finished load.
        return super.isAvailable(adType) && ad != null && ad.isLoaded();
    }

    @Override
    public void onAdClosed() {
        // Opened, closed and left-application events are only logged; the close reaches the base
        // class through onInterstitialDismissed.
        AdsATALog.i("#PROVIDER =YANDEX=(Interstitial) AD CLOSED");
    }

    @Override
    public void onAdLeftApplication() {
        AdsATALog.i("#PROVIDER =YANDEX=(Interstitial) AD LEFT");
    }

    @Override
    public void onAdOpened() {
        AdsATALog.i("#PROVIDER =YANDEX=(Interstitial) AD OPENED");
    }

    @Override
    public void onInterstitialDismissed() {
        close();
    }

    @Override
    public void onInterstitialFailedToLoad(AdRequestError adRequestError) {
        // Every block uses this listener, so a failure in any block reports loadFail for the
        // provider.
        loadFail(adRequestError.getDescription());
    }

    @Override
    public void onInterstitialLoaded() {
        loadSuccess();
    }

    @Override
    public void onInterstitialShown() {
        start();
    }

    @Override
    public void showAd(String adType) {
        // isLoaded is not checked here; only a missing ad gives showFailed.
        InterstitialAd ad = getAd(adType);
        if (ad != null) {
            ad.show();
        } else {
            showFailed();
        }
    }

    @Override
    public void stop() {
        for (Map.Entry<String, InterstitialAd> entry : ads.entrySet()) {
            InterstitialAd ad = entry.getValue();
            ad.destroy();
        }
        ads.clear();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity context) {
        // Acts only while ads exist; for the action with ordinal 1 it calls initializeProviderSDK
        // with the given context and a null key.
        if (ads.size() != 0) {
            if (action.ordinal() == 1) {
                initializeProviderSDK(context, null);
            }
        }
    }
}
