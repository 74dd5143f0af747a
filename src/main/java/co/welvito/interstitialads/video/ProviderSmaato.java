/*
 * Serves Smaato video ads through the shared interstitial provider base. init builds one Video per
 * activity and fills in its publisher, adspace and user targeting from the provider configuration
 * and the WelviToContext. It then requests an ad when none is available. SDK callbacks report load
 * success or failure as an RTB provider and forward show, close and click events. Close, click and
 * load failure also drop the Video, so the next init builds a new one.
 */
package co.welvito.interstitialads.video;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialProviderBase;

import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.video.VASTAdListener;
import com.smaato.soma.video.Video;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ProviderSmaato extends InterstitialProviderBase implements VASTAdListener {
    private Video mVideoAd;
    /**
     * Holds the activity without keeping it alive. It starts empty, so the first init always
     * builds the ad.
     */
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

    public ProviderSmaato(String providerName, Map<String, AdProviderDTO> adProviders, InterstitialAdsManager interuptionManager) {
        super(providerName, adProviders, interuptionManager);
    }

    @Override
    public void init(Activity activity, String placementName) {
        final Activity _activity = mActivity.get();
        // The ad is rebuilt when the remembered activity is gone or was never set, when a
        // different activity is passed, or when the ad was dropped.
        if ( _activity == null || !_activity.equals(activity) || mVideoAd == null ) {
            mActivity = new WeakReference<Activity>(activity);

            destroy();

            mVideoAd = new Video(activity);
            mVideoAd.setVastAdListener(this);

            // Integer.parseInt throws NumberFormatException if the app id or the resolved space id
            // is not a whole number.
            mVideoAd.getAdSettings().setPublisherId(Integer.parseInt(getProvider().getAppId()));
            mVideoAd.getAdSettings().setAdspaceId(Integer.parseInt(getSpaceId(placementName)));

            WelviToContext context = interstitialAdsManager.getWelviToContext();
            String age = context.getTargetingParam("age");
            String interests = context.getTargetingParam("interests");
            String keywords = context.getTargetingParam("keywords");
            String gender = context.getTargetingParam("gender");
            String latitude = context.getTargetingParam("latitude");
            String longitude = context.getTargetingParam("longitude");

            // Each targeting value is applied only when the context has it. Gender is set only for
            // exactly "male" or "female"; any other value leaves it unset.
            if (age != null) mVideoAd.getUserSettings().setAge(Integer.parseInt(age));
            if (latitude != null) mVideoAd.getUserSettings().setLatitude(Double.parseDouble(latitude));
            if (longitude != null) mVideoAd.getUserSettings().setLongitude(Double.parseDouble(longitude));
            if (gender != null && gender.equals("male")) mVideoAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
            if (gender != null && gender.equals("female")) mVideoAd.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);

            if (interests != null) mVideoAd.getUserSettings().setSearchQuery(interests);
            if (keywords != null) mVideoAd.getUserSettings().setKeywordList(keywords);
        }
        // This check runs on every call, whether or not the ad was rebuilt, so a repeat init on
        // the same activity reloads only when isAvailable is false.
        if (!isAvailable(null)) {
            mVideoAd.asyncLoadNewBanner();
        }
    }

    @Override
    public void stop() {
        destroy();
    }

    @Override
    public void showAd(String placementName) {
        if (mVideoAd == null) {
            showFailed();
            return;
        }
        mVideoAd.show();

        // After showing, the provider is initialised again for the remembered activity if that
        // activity still exists.
        Activity activity = mActivity.get();
        if(activity != null)
            initializeProviderSDK(activity, placementName);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (mVideoAd == null)
            return;

        // the third ProviderUpdateAction constant releases the ad
        if (action.ordinal() == 2) {
            destroy();
        }
    }

    private void destroy() {
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    private String getSpaceId(String placementName) {
        // Without a zone for the placement, the app key is used as the adspace id.
        String spaceId = getProvider().getZone(placementName);
        if (spaceId == null)
            spaceId = getProvider().getAppKey();

        return spaceId;
    }

    @Override
    public boolean isAvailable(String placementName) {
        // Needs both the base availability and a live Video, so a dropped ad is never reported as
        // available.
        return super.isAvailable(placementName) && mVideoAd != null;
    }

    @Override
    public boolean isRTB() {
        return true;
    }

    @Override
    public void onFailedToLoadAd() {
        // Dropping the ad makes the next init build a fresh Video instead of reusing the failed
        // one. The failure is reported with an empty message.
        destroy();
        failureInitRTBProvider("");
    }

    @Override
    public void onReadyToShow() {
        successInitRTBProvider();
    }

    @Override
    public void onWillClose() {
        destroy();
        close();
    }

    @Override
    public void onWillOpenLandingPage() {
        destroy();
        click();
    }

    @Override
    public void onWillShow() {
        start();
    }

    public static boolean isProviderInstalled() {
        // Detects the Smaato SDK by whether its Video class can be loaded.
        try {
            Class.forName("com.smaato.soma.video.Video");
        } catch (ClassNotFoundException e) {
            return false;
        }

        return true;
    }
}
