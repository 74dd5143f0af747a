/*
 * Wraps a Google Mobile Ads InterstitialAd for one ad type. init keeps the existing ad object
 * unless the activity changed or stop cleared it, then starts a load when no ad is ready.
 * loadNextAd builds each request from the context's targeting parameters. The listener maps SDK
 * events onto the base callbacks and loads a new ad after each close. On RESUME, updateProviderSDK
 * reruns the base initialization, which calls init again with the new activity.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

public final class ProviderAdMob extends InterstitialProviderBase {
    /**
     * Activity the current ad object was built with, compared in init to decide whether to
     * rebuild.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private InterstitialAd mInterstitialAd;

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public ProviderAdMob(String adType, Map<String, AdProviderDTO> provider,
                         InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    private void loadNextAd() {
        // Does nothing before init or after stop, since no ad object exists then.
        if (mInterstitialAd != null) {
            WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
            String birthday = welviToContext.getTargetingParam("birthday");
            String gender = welviToContext.getTargetingParam("gender");
            // If the birthday cannot be converted the request is sent without one.
            Date birthdayDate = TargetingParam.birthdayToDate(birthday);
            String latitude = welviToContext.getTargetingParam("latitude");
            String longitude = welviToContext.getTargetingParam("longitude");
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            if (birthdayDate != null) {
                adRequestBuilder.setBirthday(birthdayDate);
            }
            // Only the exact lowercase values "female" and "male" set a gender; any other value,
            // or null, leaves it unset.
            if (gender != null && gender.equals("female")) {
                adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
            } else if (gender != null && gender.equals("male")) {
                adRequestBuilder.setGender(AdRequest.GENDER_MALE);
            }
            // Location is added only when both coordinates give a non-null Location.
            Location location = TargetingParam.getLocation(latitude, longitude);
            if (location != null) {
                adRequestBuilder.setLocation(location);
            }
            AdRequest adRequest = adRequestBuilder.build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void init(Activity mainActivity, String zone) {
        Activity oldContext = mActivity.get();
        // Example: a RESUME with the same activity and an existing ad object skips the rebuild and
        // only reloads if nothing is ready.
        if (oldContext == null || !oldContext.equals(mainActivity)
                || mInterstitialAd == null) {
            mActivity = new WeakReference<>(mainActivity);
            // SDK initialization and the mute setting are repeated each time a new ad object is
            // built.
            MobileAds.initialize(mainActivity);
            MobileAds.setAppMuted(interstitialAdsManager.getWelviToContext().isMute());
            mInterstitialAd = new InterstitialAd(mainActivity);
            // The provider's app id is used as the ad unit id.
            mInterstitialAd.setAdUnitId(getProvider().getAppId());
            mInterstitialAd.setAdListener(adListener);
        }
        // The argument is ignored by every check in isAvailable, so null is passed; a load starts
        // unless the state is 3 and the ad is loaded.
        if (!isAvailable(null)) {
            loadNextAd();
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        return super.isAvailable(adType) && mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override
    public void showAd(String adType) {
        if (mInterstitialAd == null) {
            showFailed();
        } else {
            // Shown without a readiness check; only a missing ad object reports a failure.
            mInterstitialAd.show();
        }
    }

    @Override
    public void stop() {
        // Dropping the object makes updateProviderSDK ignore later events and makes the next init
        // build a new ad.
        mInterstitialAd = null;
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction event, Activity mainActivity) {
        if (mInterstitialAd == null) {
            return;
        }
        switch (event) {
            // Only RESUME is handled; other events do nothing.
            case RESUME:
                initializeProviderSDK(mainActivity, null);
                break;
        }
    }

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            close();
            // After a close a new ad is requested right away; until it loads, isLoaded is false,
            // so isAvailable reports false although the state stays 3.
            loadNextAd();
        }

        @Override
        public void onAdFailedToLoad(int error) {
            // The SDK's numeric error code is passed on as a string.
            loadFail(String.valueOf(error));
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the app from the ad is reported as a click.
            click();
        }

        @Override
        public void onAdLoaded() {
            loadSuccess();
        }

        @Override
        public void onAdOpened() {
            start();
        }
    };
}
