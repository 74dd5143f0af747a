/*
 * Connects an interstitial ad object (qu614u65cu614) to InterstitialProviderBase as a
 * real-time-bidding provider. init creates the ad for the given activity with a keyword map from
 * the manager's targeting params, registers this class as both listeners, and requests a load
 * unless an ad is already available. showAd then displays it. Load results go back through
 * successInitRTBProvider and failureInitRTBProvider, and dismissal or a failed load releases the
 * ad so the next init builds a new one.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.logger.AdsATALog;

import com.tapsense.android.publisher.TSErrorCode;
import com.tapsense.android.publisher.TSKeywordMap;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

import vkx.qu614u65cu614;
import vkx.qu618u618u6d6;
import vkx.qu618u619u6da;

public class ProviderTapSense extends InterstitialProviderBase implements qu618u618u6d6,qu618u619u6da {

    public qu614u65cu614 mInterstitialAd;
    /**
     * Held weakly so the provider does not keep a finished activity alive; it starts empty, so the
     * first init always creates an ad.
     */
    public WeakReference<Activity> mActivity = new WeakReference<>(null);

    public ProviderTapSense(String pName, Map<String, AdProviderDTO> map, InterstitialAdsManager manager) {
        super(pName, map, manager);
    }

    private void destroy () {
        if (mInterstitialAd != null) {
            mInterstitialAd.Signature();
            mInterstitialAd = null;
        }
    }

    public static boolean isProviderInstalled () {
        try {
            Class.forName("vkx.q\u0613\u06e7\u06d7");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public int getMinAndroidApiVer() {
        return 9;
    }

    @Override
    public boolean isRTB () {
        return true;
    }

    @Override
    public void init(Activity activity, String zoneIds) {
        Activity lastActivity = mActivity.get();
        // Need registration if activity is new or not registered.
        if (lastActivity == null || !lastActivity.equals(activity) || mInterstitialAd == null) {
            // Save activity.
            mActivity = new WeakReference<>(activity);
            // Destroy if exist.
            destroy();
            // Check collected data (TargetingParams).
            WelviToContext context = interstitialAdsManager.getWelviToContext();
            String birthday = context.getTargetingParam("birthday");
            String gender = context.getTargetingParam("gender");
            String latitude = context.getTargetingParam("latitude");
            String longitude = context.getTargetingParam("longitude");
            // Update TapSense
            TSKeywordMap.Builder builder = new TSKeywordMap.Builder();
            // Birthday
            Date birthdayObj = TargetingParam.birthdayToDate(birthday);
            // Birthday and coordinates are skipped when they do not parse; a gender is added only
            // for the exact lowercase strings.
            if (birthdayObj != null) {
                builder.appmetrica(birthdayObj);
            }
            Location location = TargetingParam.getLocation(latitude, longitude);
            if (location != null) {
                builder.appmetrica(location);
            }
            // Gender
            if (gender != null && gender.equals("male")) {
                builder.appmetrica(TSKeywordMap.Gender.MALE);
            } else if (gender != null && gender.equals("female")){
                builder.appmetrica(TSKeywordMap.Gender.FEMALE);
            }
            // Create instance.
            String appID = getProvider().getZone(zoneIds);
            // The zone-specific id is used first; when getZone finds none for zoneIds, the
            // provider's app id is used instead.
            if (appID == null) appID = getProvider().getAppId();
            mInterstitialAd = new qu614u65cu614(activity, appID, builder.appmetrica());
            // The casts choose which registration overload receives this, since the class
            // implements both listener interfaces.
            mInterstitialAd.appmetrica((qu618u618u6d6) this);
            mInterstitialAd.appmetrica((qu618u619u6da) this);
        }
        // A load is requested unless both the base class and the ad report a ready ad, so repeated
        // init calls do not throw away an ad that has already loaded.
        if (!isAvailable(null)) {
            mInterstitialAd.startapp();
        }
    }

    @Override
    public void showAd(String zoneId) {
        if (mInterstitialAd != null){
            mInterstitialAd.isPro();
        } else {
            // With no ad object, for example before init or after dismissal, the base class is
            // told at once that showing failed.
            showFailed();
        }
    }

    @Override
    public void stop() {
        destroy();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // If ad not initialized return.
        if (mInterstitialAd == null) return;
        switch (action){
            case DESTROY:
                destroy();
                break;
        }
    }

    //-----------------------------------------------------------
    // Implemented callbacks
    //-----------------------------------------------------------
    @Override
    public void onInterstitialLoaded(qu614u65cu614 interstitialAd) {
        // Mark ad loaded.
        successInitRTBProvider();
    }

    @Override
    public void onInterstitialCompletedVideo(qu614u65cu614 interstitialAd) {
        // Marks the shown ad as video for the base class; only the two video callbacks set this
        // field here.
        mAdType = "video";
        AdsATALog.i("#PROVIDER =TAPSENSE=(Interstitial) AD COMPLETED VIDEO.");
    }

    @Override
    public void onInterstitialDismissed(qu614u65cu614 interstitialAd) {
        // Releasing the ad on dismissal means the next init must create and load a new one before
        // anything else can be shown.
        destroy();
        close();
    }

    @Override
    public void onInterstitialFailedToLoad(qu614u65cu614 interstitialAd, TSErrorCode tsErrorCode) {
        // The failed ad is released before the failure is reported, so the next init builds a new
        // object instead of retrying the old one.
        destroy();
        failureInitRTBProvider(tsErrorCode.toString());
    }

    @Override
    public void onInterstitialShown(qu614u65cu614 interstitialAd) {
        start();
    }

    @Override
    public void onInterstitialSkippedVideo(qu614u65cu614 interstitialAd) {
        mAdType = "video";
        AdsATALog.i("#PROVIDER =TAPSENSE=(Interstitial) AD SKIPPED VIDEO.");
    }

    @Override
    public boolean isAvailable(String zoneId) {
        // All three must hold: the base class condition, an existing ad object, and the ad's own
        // ready check; the null test keeps that check from running on a released ad.
        return super.isAvailable(zoneId) && mInterstitialAd != null &&
                mInterstitialAd.welvito();
    }
}
