/*
 * Adapts the in-house InterstitialAd to the provider base class. init creates the ad once, with
 * the manager's ad type and this object as its event listener, and passes on GDPR consent when
 * GDPR applies. The ad's own events are forwarded one-for-one to the base class's start, click,
 * rewardComplete, loadSuccess, close, loadFail and showFailed. stop drops the reference so the
 * next init creates a new ad.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.ads.rtb.InterstitialAdEventListener;
import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.inhouse.InterstitialAd;

import java.util.Map;

public class ProviderInHouse extends InterstitialProviderBase implements InterstitialAdEventListener {

	public InterstitialAd mInterstitialAd = null;

	public ProviderInHouse(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
		super(providerName, providersDTO, adsManager);
	}

	@Override
	public void init(Activity activity, String placement) {

		if( mInterstitialAd == null ){
			// The ad is created only when none exists; later init calls, even with a different
			// activity, keep the first ad until stop clears it.
			mInterstitialAd = new InterstitialAd(activity, getAdType(), this);

			// Pass the GDPR consent to the ad directly
			final WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
			if( welviToContext.isGDPRApplicable() ){
				// Consent is true for any value except NOT_CONSENT, and it is set only when GDPR
				// applies.
				mInterstitialAd.setGdprConsent(welviToContext.getGdprUserConsent() != GDPRUserConsent.NOT_CONSENT);
			}
		}

	}

	@Override
	public void showAd(String placement) {

		if( mInterstitialAd == null ){
			showFailed();
			return;
		}

		// Failures during display are expected to come back through onAdShowFailed.
		mInterstitialAd.showAd();
	}

	@Override
	public void stop() {
		mInterstitialAd = null;
	}

	@Override
	public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {

		if (mInterstitialAd == null) return;

		if (action.ordinal() == 1) {
			// Ordinal 1 resumes the existing ad with the given activity instead of recreating it;
			// other actions are ignored.
			mInterstitialAd.resume(activity);
		}

	}


	@Override
	public boolean isAvailable(final String placement) {

		// Needs base availability plus an ad that reports it is ready to show.
		return super.isAvailable(placement) && mInterstitialAd != null && mInterstitialAd.isReadyToShow();

	}

	@Override
	public void onAdShow() {
		start();
	}

	@Override
	public void onAdClick() {
		click();
	}

	@Override
	public void onAdRewardComplete() {
		rewardComplete();
	}

	/**
	 * canLoadCount is not used; every successful load is reported the same way.
	 */
	@Override
	public void onAdLoadSuccess(int canLoadCount) {
		loadSuccess();
	}

	@Override
	public void onAdClose() {
		close();
	}

	@Override
	public void onAdLoadFailure(String errorMessage) {
		loadFail(errorMessage);
	}

	@Override
	public void onAdShowFailed() {
		showFailed();
	}

	// Checks that the in-house package and class is installed.
	public static boolean isProviderInstalled() {

		try {
			Class.forName("co.welvito.inhouse.InterstitialAd");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
