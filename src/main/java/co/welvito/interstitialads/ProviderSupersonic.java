package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/******************************************************/
/* INTERSTITIAL ADS PROVIDER SUPERSONIC CALLBACKS
 /******************************************************/

public class ProviderSupersonic extends InterstitialProviderBase {

	/**
	 * Starts empty so the first init always runs. The weak reference does not keep the activity
	 * alive.
	 */
	private WeakReference<Activity> mActivity = new WeakReference<>(null);

	/** Constructor */
	public ProviderSupersonic(String providerName, Map<String, AdProviderDTO> providerList, InterstitialAdsManager interstitialAdsManager) {
		super(providerName, providerList, interstitialAdsManager);
	}

	/** Checks if provider SDK is imported in the library */
	public static boolean isProviderInstalled() {
		try {
			Class.forName("com.ironsource.mediationsdk.IronSource");
			return true;
		} catch (ClassNotFoundException e) { /* Nothing to do */  }
		return false;
	}

	/*************************************
	 * ADS PROVIDER FUNCTIONS
	 *************************************/

	@Override
	public void init(final Activity activity, String placementName) {

		Activity initActivity = mActivity.get();
		// A second call with the same, still-live activity is ignored. A different or collected
		// activity repeats the whole setup, including another SDK init.
		if (initActivity != null && initActivity.equals(activity)) return;
		mActivity = new WeakReference<>(activity);

		WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();

		/* Setting Supersonic Targeted Ads Preferences if exist */
		String age = welviToContext.getTargetingParam("age");
		String gender = welviToContext.getTargetingParam("gender");

		// A non-integer age makes parseInt throw NumberFormatException out of init.
		if (age != null) IronSource.setAge(Integer.parseInt(age));
		if (gender != null && gender.equals("male")) IronSource.setGender("male");
		else if (gender != null && gender.equals("female")) IronSource.setGender("female");

		/* Set mediation type */
		IronSource.setMediationType("WelviTo");
		IronSource.setLogListener(new LogListener() {
			@Override
			public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int i) {
				// Checked on each message, so SDK logs follow the current logging setting.
				if (WelviTo.isLoggingEnabled()) AdsATALog.i(message);
			}
		});

		/* Register user consent for GDPR on ironSource SDK */
		if (welviToContext.isGDPRApplicable()) {
			// Consent is passed only when GDPR applies; any state but CONSENT counts as refusal.
			boolean userConsentValue = welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT;
			IronSource.setConsent(userConsentValue);
		}

		onAfterInit(activity);
	}

	@Override
	public void showAd(String placementName) {
		// Without a zone for this placement, the SDK's default placement is shown.
		String adPlacement = getProvider().getZone(placementName);
		if (adPlacement == null) IronSource.showInterstitial();
		else IronSource.showInterstitial(adPlacement);
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
		switch (action) {
			case ON_RESUME:
				IronSource.onResume(activity);
				break;
			case ON_PAUSE:
				IronSource.onPause(activity);
				break;
		}
	}

	@Override
	public boolean isAvailable(String placementName) {
		// The SDK's readiness check takes no placement, so every placement name gets the same
		// answer once the base check passes.
		return super.isAvailable(placementName) && IronSource.isInterstitialReady();
	}

	@Override
	public void stop() {
		// nothing to do
	}

	/*************************************
	 * PROVIDER SDK METHODS
	 *************************************/

	/** Called by "init" function after initializing the SSP SDK */
	public void onAfterInit(final Activity activity) {
		// The listener is set before init and the first load so the load result reaches this
		// provider.
		IronSource.setInterstitialListener(mInterstitialListener);
		IronSource.init(activity, getProvider().getAppId(), IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.loadInterstitial();
	}

	@Override
	public int getMinAndroidApiVer() {
		return android.os.Build.VERSION_CODES.M;
	}

	/*************************************
	 * SUPERSONIC LISTENER - CALLBACKS
	 *************************************/

	private com.ironsource.mediationsdk.sdk.InterstitialListener mInterstitialListener = new com.ironsource.mediationsdk.sdk.InterstitialListener() {

		/** Invoked when Interstitial Ad is ready to be shown after load function was called */
		@Override
		public void onInterstitialAdReady() {
			loadSuccess();
		}

		/** Invoked when Interstitial ad failed to load after an ad-load call */
		@Override
		public void onInterstitialAdLoadFailed(IronSourceError error) {
			loadFail(error.getErrorMessage());
		}

		@Override
		public void onInterstitialAdOpened() {
			// nothing to do
		}

		/** Invoked when the ad is closed */
		@Override
		public void onInterstitialAdClosed() {
			close();
			// Requests the next interstitial straight after closing so one is ready for the
			// following show.
			IronSource.loadInterstitial();
		}

		/** Invoked when the Interstitial Ad Unit has opened */
		@Override
		public void onInterstitialAdShowSucceeded() {
			start();
		}

		/** Invoked when the ad fails to show */
		@Override
		public void onInterstitialAdShowFailed(IronSourceError error) {
			showFailed();
		}

		/** Invoked when end user clicked on the interstitial ad */
		@Override
		public void onInterstitialAdClicked() {
			click();
		}
	};
}
