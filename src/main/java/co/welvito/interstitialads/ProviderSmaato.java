/*
 * Shows interstitials through the Smaato SDK and marks itself as an RTB provider, so readiness and
 * failure go to successInitRTBProvider and failureInitRTBProvider. init builds one Interstitial
 * per activity with numeric publisher and ad space ids plus optional user targeting. It then
 * requests a load whenever nothing is ready. After a show, initializeProviderSDK is called again
 * for the same placement. Failure, landing page and close callbacks destroy the ad, so the next
 * init builds a new one.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ProviderSmaato extends InterstitialProviderBase implements InterstitialAdListener {

    private Interstitial mInterstitialAd;
    private WeakReference<Activity> mActivity;

    public ProviderSmaato(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {

        super(adType, adNetwork, adsManager);
        mActivity = new WeakReference<>(null);
    }

    private void destroy() {

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    /**
     * A placement with zone "456" uses "456"; without a zone the app key is used. init must be
     * able to parse either value as an integer.
     */
    private String getSpaceId(String placementId) {

        String zone = getProvider().getZone(placementId);

        return zone == null ? getProvider().getAppKey() : zone;
    }

    public static boolean isProviderInstalled() {

        try {
            Class.forName("com.smaato.soma.interstitial.Interstitial");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isRTB() {
        return true;
    }

    @Override
    public void init(Activity activity, String placementId) {

        Activity a = mActivity.get();

        // Rebuilds if the old activity was collected, a different one is passed, or the ad was
        // destroyed by a callback or stop.
        if (a == null || !a.equals(activity) || mInterstitialAd == null) {
            mActivity = new WeakReference<>(activity);
            destroy();
            mInterstitialAd = new Interstitial(activity);
            mInterstitialAd.setInterstitialAdListener(this);
            // Publisher and ad space ids are parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException.
            mInterstitialAd.getAdSettings().setPublisherId(Integer.parseInt(getProvider().getAppId()));
            mInterstitialAd.getAdSettings().setAdspaceId(Integer.parseInt(getSpaceId(placementId)));

            WelviToContext context = interstitialAdsManager.getWelviToContext();

            String age = context.getTargetingParam("age");
            String query = context.getTargetingParam("interests");
            String keyword = context.getTargetingParam("keywords");
            String gender = context.getTargetingParam("gender");
            String latitude = context.getTargetingParam("latitude");
            String longitude = context.getTargetingParam("longitude");

            if (age != null) {
                mInterstitialAd.getUserSettings().setAge(Integer.parseInt(age));
            }

            if (latitude != null) {
                // Latitude and longitude are parsed separately; either can be set without the
                // other, and a non-numeric value throws.
                mInterstitialAd.getUserSettings().setLatitude(Double.parseDouble(latitude));
            }

            if (longitude != null) {
                mInterstitialAd.getUserSettings().setLongitude(Double.parseDouble(longitude));
            }

            // Only exact "male" or "female" set a gender; other values leave it unset.
            if (gender != null && gender.equals("male")) {
                mInterstitialAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
            } else if (gender != null && gender.equals("female")) {
                mInterstitialAd.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
            }

            if (query != null) {
                mInterstitialAd.getUserSettings().setSearchQuery(query);
            }

            if (keyword != null) {
                mInterstitialAd.getUserSettings().setKeywordList(keyword);
            }
        }

        // Runs for reused ads too, so an existing ad that is not ready gets another load request.
        if (!isAvailable(null)) {
            mInterstitialAd.asyncLoadNewBanner();
        }
    }

    @Override
    public boolean isAvailable(String placementId) {

        return super.isAvailable(placementId) && mInterstitialAd != null && mInterstitialAd.isInterstitialReady();
    }

    @Override
    public void showAd(String placementId) {

        if (mInterstitialAd == null) {
            showFailed();
        } else {
            mInterstitialAd.show();
            Activity activity = mActivity.get();
            if (activity != null) {
                // Calls initializeProviderSDK with the placement as soon as show is requested,
                // using the stored activity; a collected activity skips this step.
                initializeProviderSDK(activity, placementId);
            }
        }
    }

    @Override
    public void stop() {

        destroy();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

        // With no ad there is nothing to destroy.
        if (mInterstitialAd == null) {
            return;
        }

        // Only the action at position 2 of ProviderUpdateAction is handled
        switch (action.ordinal()) {
            // Position 2 destroys the ad; every other position is ignored.
            case 2:
                destroy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReadyToShow() {
        successInitRTBProvider();
    }

    @Override
    public void onFailedToLoadAd() {
        // Destroying first makes the next init build a new ad before the failure is reported.
        destroy();
        failureInitRTBProvider("");
    }

    @Override
    public void onWillOpenLandingPage() {
        // Destroys the ad before reporting the click, so a later init must rebuild it.
        destroy();
        click();
    }

    @Override
    public void onWillShow() {
        start();
    }

    @Override
    public void onWillClose() {
        // The closed ad is released, so isAvailable is false until init builds and loads another.
        destroy();
        close();
    }
}
