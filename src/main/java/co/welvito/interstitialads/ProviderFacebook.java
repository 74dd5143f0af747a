/*
 * Adapts the Facebook Audience Network InterstitialAd to the provider base class. init replaces
 * any existing ad with a new one built from the provider's app key and starts loading it. SDK
 * callbacks are forwarded to the base class's loadSuccess, loadFail, start, click and close.
 * lastLoadDate is shared between onAdLoaded and isAvailable: a loaded ad older than 30 minutes is
 * treated as stale and reloaded instead of being shown.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Date;
import java.util.Map;

public class ProviderFacebook extends InterstitialProviderBase implements InterstitialAdListener {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long CACHE_LIMIT_TIME = 30L * 60L * 1000L; // 30 min in milliseconds

    private InterstitialAd interstitialAd;
    /**
     * Set at construction and reset on each successful load, so before the first load the age is
     * measured from construction.
     */
    private Date lastLoadDate = new Date();

    public ProviderFacebook(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
        super(providerName, providersDTO, adsManager);
    }

    private boolean isCacheExpired() {
        Date today = new Date();
        long diff = today.getTime() - lastLoadDate.getTime();
        // Uses >=, so an ad loaded exactly 30 minutes ago already counts as expired.
        return diff >= CACHE_LIMIT_TIME;
    }

    @Override
    public void init(final Activity activity, final String placement) {
		// Registers these fixed identifiers as test devices with AdSettings on every init, before
		// the ad is created.
		AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");
		AdSettings.addTestDevice("379e2ce0-4742-46e9-908e-c0246b4649db");
		AdSettings.addTestDevice("356b4fce-1560-40fd-8956-ef5403e562a8");

		// Destroys the previous ad before replacing it, so each init leaves only one live ad.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		interstitialAd = new InterstitialAd(activity, getProvider().getAppKey());
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
    }

    @Override
    public boolean isAvailable(String placement) {

        boolean isAvailable = super.isAvailable(placement);

        // With no ad, this returns false at once and skips the cache check.
        if (isAvailable && interstitialAd != null) {
            isAvailable = interstitialAd.isAdLoaded();
        } else {
            return false;
        }

        // For example, if a load finished 31 minutes ago, this starts a reload and reports
        // unavailable; onAdLoaded then resets lastLoadDate and calls loadSuccess.
        if (isAvailable && isCacheExpired()) {
			interstitialAd.loadAd();
			isAvailable = false;
        }

        return isAvailable;
    }

    @Override
    public void onLoggingImpression(final Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        close();
    }

    @Override
    public void onError(Ad ad, final AdError error) {
        loadFail(error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // The timestamp is reset before loadSuccess, so later isAvailable calls measure age from
        // this load.
        lastLoadDate = new Date();
        loadSuccess();
    }

    @Override
    public void onAdClicked(final Ad ad) {
        click();
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        start();
    }

    @Override
    public void showAd(String placement) {

        if (interstitialAd != null) {
			// Any Throwable from show is reported as showFailed instead of propagating to the
			// caller.
			try {
				interstitialAd.show();
			} catch( Throwable t ){
				showFailed();
			}
        } else {
            showFailed();
        }
    }

    @Override
    public void stop() {
        // After destroy the reference is cleared, so isAvailable and showAd fail and
        // updateProviderSDK does nothing until the next init.
        if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {

        if (interstitialAd == null) return;

        int ordinal = action.ordinal();
        // Ordinal 1 re-runs initialization through the base class, ordinal 2 destroys the ad, and
        // any other action is ignored.
        if (ordinal == 1) {
            initializeProviderSDK(activity, null);
        } else if (ordinal == 2) {
            // The reference is cleared after destroy, so later update actions stop at the null
            // check above.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

// Checks that Facebook package and class is installed.
    public static boolean isProviderInstalled() {

        try {
            // Reports whether the Facebook interstitial class is on the classpath.
            Class.forName("com.facebook.ads.InterstitialAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

}
