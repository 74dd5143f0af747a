/*
 * Adapts the StartApp SDK to the interstitial provider base. init copies targeting values from the
 * shared context into AdPreferences, records GDPR consent, starts the SDK, then creates and loads
 * a StartAppAd. The class is its own load and display listener, so SDK callbacks become base
 * events such as loadSuccess, loadFail, start, click, close and showFailed. showAd displays the
 * cached ad and at once requests the next one. A received ad of the wrong type is reported as a
 * failure, and a reload is scheduled on a timer.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.logger.AdsATALog;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.common.model.AdPreferences;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/******************************************************/
/*  INTERSTITIAL ADS PROVIDER START APP - CALLBACKS
 /******************************************************/

public class ProviderStartApp extends InterstitialProviderBase implements AdEventListener, AdDisplayListener {

	/**
	 * attemptNum 0 to 9 retries after 10 s and increments; at 10 it resets and waits 60 s, so ten
	 * short retries are followed by one long one.
	 */
	private static final int MAX_ATTEMPT_COUNT = 10;
	private static final int RETRY_INTERVAL_SEC = 10;
	private static final int DELAY_INTERVAL_SEC = 60;

	public StartAppAd mInterstitialAd;

	/**
	 * Counts mismatch retries; it is reset only in the long-delay branch of onReceiveAd.
	 */
	private int attemptNum = 0;

	/** Constructor */
	public ProviderStartApp(String providerName, Map<String, AdProviderDTO> providerList, InterstitialAdsManager interstitialAdsManager) {
		super(providerName, providerList, interstitialAdsManager);
	}

	/** Checks if provider SDK is imported in the library */
	public static boolean isProviderInstalled() {
		try {
			// Looks up an SDK class by name; ClassNotFoundException means the SDK is not on the
			// classpath, so the method returns false.
			Class.forName("com.startapp.android.publish.adsCommon.StartAppSDK");
			return true;
		} catch (ClassNotFoundException e) { /* Nothing to do */ }
		return false;
	}

	/*************************************
	 * ADS PROVIDER FUNCTIONS
	 *************************************/

	@Override
	public void init(Activity activity, String placementName) {

		WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();

		/* Setting StartApp Targeted Ads Preferences if exist */
		String age = welviToContext.getTargetingParam("age");
		String keywords = welviToContext.getTargetingParam("keywords");
		String gender = welviToContext.getTargetingParam("gender");
		String latitude = welviToContext.getTargetingParam("latitude");
		String longitude = welviToContext.getTargetingParam("longitude");

		AdPreferences adPreferences = new AdPreferences();

		// parseDouble throws NumberFormatException on a non-numeric coordinate, while age and
		// keywords are passed through as strings.
		if (latitude != null) adPreferences.setLatitude(Double.parseDouble(latitude));
		if (longitude != null) adPreferences.setLongitude(Double.parseDouble(longitude));
		if (age != null) adPreferences.setAge(age);
		if (keywords != null) adPreferences.setKeywords(keywords);
		// Only the exact lowercase "male" or "female" sets a gender; any other value leaves it
		// unset.
		if (gender != null && gender.equals("male")) adPreferences.setGender(SDKAdPreferences.Gender.MALE);
		else if (gender != null && gender.equals("female")) adPreferences.setGender(SDKAdPreferences.Gender.FEMALE);
		if (welviToContext.isMute()) adPreferences.muteVideo();

		/* Register user consent for GDPR on StartApp SDK */
		if (welviToContext.isGDPRApplicable()) {

			// Any consent state other than CONSENT counts as refusal, and the same flag is
			// recorded for all three consent types.
			boolean userConsentValue = welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT;

			StartAppSDK.setUserConsent(activity,
					"ACCESS_FINE_LOCATION",
					System.currentTimeMillis(),
					userConsentValue);

			StartAppSDK.setUserConsent(activity,
					"ACCESS_COARSE_LOCATION",
					System.currentTimeMillis(),
					userConsentValue);

			StartAppSDK.setUserConsent(activity,
					"EULA",
					System.currentTimeMillis(),
					userConsentValue);
		}

		/* Starting StartApp SDK */
		StartAppSDK.init(activity, getProvider().getAppKey(), getProvider().getAppId(), false);
		// Turns off StartApp's own splash and automatic interstitials, which leaves display to
		// showAd.
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();

		mInterstitialAd = new StartAppAd(activity);
		// Only this first load carries the targeting preferences; the later loads in showAd and
		// the retry pass just the listener.
		onAfterInit(adPreferences);
	}

	@Override
	public void showAd(String placementName) {
		// The ad object is null before init and after stop, so showing is reported as a failure.
		if (mInterstitialAd == null) showFailed();
		else {
			mInterstitialAd.showAd(getProvider().getZone(placementName), this);
			// Requests the next ad right after showing, so one can be cached for the next call.
			mInterstitialAd.loadAd(this);
		}
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
		// Lifecycle calls are skipped until init creates the ad; actions other than resume and
		// pause are ignored.
		if (mInterstitialAd == null) return;
		switch (action) {
			case ON_RESUME:
				mInterstitialAd.onResume();
				break;
			case ON_PAUSE:
				mInterstitialAd.onPause();
				break;
		}
	}

	@Override
	public boolean isAvailable(String placementName) {
		return super.isAvailable(placementName)
				&& (mInterstitialAd != null)
				&& (mInterstitialAd.isReady());
	}

	@Override
	public void stop() {
		// Once the reference is cleared, showAd fails, isAvailable is false, and a pending retry
		// re-runs initializeProviderSDK.
		mInterstitialAd = null;
	}

	@Override
	public void dismiss() {
		if (mInterstitialAd != null) mInterstitialAd.close();
	}

	/*************************************
	 * PROVIDER SDK METHODS
	 *************************************/

	/** Called by "init" function after initializing the SSP SDK */
	public void onAfterInit(AdPreferences adPreferences) {
		mInterstitialAd.loadAd(adPreferences, this);
	}

	/*************************************
	 * AD EVENT LISTENER - CALLBACKS
	 *************************************/

	@Override
	public void onReceiveAd(Ad arg0) { // When in memory
		// Any type other than VIDEO counts as "image"; adNotDisplayed also logs this value.
		mAdType = (arg0.getType() == Ad.AdType.VIDEO) ? "video" : "image";
		String selectedAdType = interstitialAdsManager.getAdType();

		// "interstitial" accepts either kind. For example, if the manager asks for "video" and an
		// image arrives, this reports loadFail and schedules a retry.
		if (selectedAdType.equals("interstitial") || selectedAdType.equals(mAdType)) {
			loadSuccess();
		} else {
			loadFail("AD TYPE DOES NOT MATCH");

			Runnable r = new Runnable() {
				public void run() {

					// Reads the field once, so the null check and loadAd see the same value even
					// if stop clears it on another thread.
					StartAppAd interstitialAd = mInterstitialAd;
					if (interstitialAd == null) {
						initializeProviderSDK(interstitialAdsManager.getWelviToContext().getActivity(), null);
					} else {
						interstitialAd.loadAd(ProviderStartApp.this);
					}
				}
			};

			// Creates a fresh scheduler for each mismatch; shutdown still lets the delayed task
			// run, and then the thread ends.
			ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

			if (attemptNum < MAX_ATTEMPT_COUNT) {
				attemptNum++;
				scheduler.schedule(r, RETRY_INTERVAL_SEC, TimeUnit.SECONDS);
			} else {
				attemptNum = 0;
				scheduler.schedule(r, DELAY_INTERVAL_SEC, TimeUnit.SECONDS);
			}
			scheduler.shutdown();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0) { // When not in memory
		// Passes on the SDK's error message; no retry is scheduled on this path.
		loadFail(arg0.getErrorMessage());
	}

	/*************************************
	 * AD DISPLAY LISTENER - CALLBACKS
	 *************************************/

	@Override
	public void adClicked(Ad arg0) {
		click();
	}

	@Override
	public void adDisplayed(Ad arg0) { // Ad was displayed
		start();
	}

	@Override
	public void adHidden(Ad arg0) { // Ad has finished
		close();
	}

	@Override
	public void adNotDisplayed(Ad ad) {
		showFailed();
		String reason = "";
		// A null ad leaves the reason empty; showFailed has already been reported before the log
		// line.
		if (ad != null) reason = ad.getNotDisplayedReason().toString();
		AdsATALog.i(String.format("#PROVIDER =STARTAPP=(%s) AD NOT DISPLAYED REASON: %s", mAdType, reason));
	}
}
