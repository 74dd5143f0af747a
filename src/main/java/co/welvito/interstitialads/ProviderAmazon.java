/*
 * Wraps an Amazon Mobile Ads InterstitialAd for one ad type. init registers the app key and, when
 * GDPR applies, writes the IAB flag into default shared preferences. It rebuilds the ad object
 * when the activity changed or after stop, then loads unless an ad is ready. The listener maps SDK
 * events onto the base callbacks and, on load, keeps the ad object the SDK passed. RESUME reruns
 * the base initialization, and the minimum API level is lowered to DONUT.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.logger.AdsATALog;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ProviderAmazon extends InterstitialProviderBase {
    /**
     * Activity the current ad object was built with; init compares against it to decide whether to
     * rebuild.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private InterstitialAd mInterstitialAd;

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.amazon.device.ads.InterstitialAd");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public ProviderAmazon(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    /**
     * Each handler calls the DefaultAdListener version first, then reports to the base class.
     */
    private DefaultAdListener adListener = new DefaultAdListener() {
        @Override
        public void onAdCollapsed(Ad ad) {
            super.onAdCollapsed(ad);
            // A collapsed ad is reported as closed; a dismissal below is only logged.
            close();
        }

        @Override
        public void onAdDismissed(Ad ad) {
            super.onAdDismissed(ad);
            AdsATALog.i("#PROVIDER =AMAZON=(Interstitial) AD DISMISSED.");
        }

        @Override
        public void onAdExpanded(Ad ad) {
            super.onAdExpanded(ad);
            // Expansion is reported to the manager as a click.
            click();
        }

        @Override
        public void onAdExpired(Ad ad) {
            super.onAdExpired(ad);
            // Expiry is only logged; isAvailable notices it through isReady.
            AdsATALog.i("#PROVIDER =AMAZON=(Interstitial) AD EXPIRED.");
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            super.onAdFailedToLoad(ad, error);
            // The SDK's error message is passed on as the error code.
            loadFail(error.getMessage());
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            super.onAdLoaded(ad, adProperties);
            // The loaded ad passed by the SDK replaces the field before success is reported.
            mInterstitialAd = (InterstitialAd) ad;
            loadSuccess();
        }

        @Override
        public void onAdResized(Ad ad, Rect rect) {
            super.onAdResized(ad, rect);
            AdsATALog.i("#PROVIDER =AMAZON=(Interstitial) AD RESIZED.");
        }
    };

    @Override
    public void init(Activity mainActivity, String zone) {
        // The app key is registered on every init, before any ad object is built.
        AdRegistration.setAppKey(getProvider().getAppKey());
        WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
        // The IAB subject-to-GDPR key is written whenever GDPR applies, whether or not the user
        // consented. Otherwise nothing is written and any earlier value stays in the preferences.
        if (welviToContext.isGDPRApplicable()) {
            SharedPreferences sharedPrefs
                    = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("IABConsent_SubjectToGDPR", "1");
            // apply writes the preference asynchronously.
            editor.apply();
        }
        Activity oldContext = mActivity.get();
        // Rebuilt when the activity reference was cleared, the activity differs, or stop dropped
        // the ad object.
        if (oldContext == null || !oldContext.equals(mainActivity)
                || mInterstitialAd == null) {
            mActivity = new WeakReference<>(mainActivity);
            mInterstitialAd = new InterstitialAd(mainActivity);
            mInterstitialAd.setListener(adListener);
        }
        if (!isAvailable(null)) {
            // mInterstitialAd is non-null here, having just been kept or built.
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        return super.isAvailable(adType) && mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void showAd(String adType) {
        if (mInterstitialAd != null) {
            // Shown without a readiness check; only a missing ad object reports a failure.
            mInterstitialAd.showAd();
        } else {
            showFailed();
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

    @Override
    public int getMinAndroidApiVer() {
        // DONUT is below the base default, so the API-level check in initializeProviderSDK passes
        // on older devices too.
        return Build.VERSION_CODES.DONUT;
    }
}
