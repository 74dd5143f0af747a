/*
 * Adapts the InMobi SDK to the provider base class, keeping one InMobiInterstitial per placement
 * id in the ads map. The default ad is keyed by the provider's app key, and each zone's ad is
 * keyed by its zone value. init sets up the SDK again, with GDPR consent, targeting and mute,
 * whenever the activity changes or the map is empty. It then starts a load for each ad that is not
 * ready. getAd turns a placement into its zone's ad, or the default ad when there is no zone. One
 * shared listener forwards events from every ad to the base class.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.os.Build;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.init.WelviTo;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderInMobi extends InterstitialProviderBase {

	/**
	 * Held weakly so the provider does not keep the activity alive; it starts empty so the first
	 * init takes the setup branch.
	 */
	private WeakReference<Activity> mActivity = new WeakReference<>(null);

	/**
	 * Keys are InMobi placement ids as strings; stop clears the map, and an empty map both forces
	 * setup in init and disables updateProviderSDK.
	 */
	private Map<String, InMobiInterstitial> ads = new HashMap<String, InMobiInterstitial>();

    public ProviderInMobi(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
        super(providerName, providersDTO, adsManager);
    }

	/**
	 * A placement with no zone falls back to the default ad stored under the app key; this returns
	 * null when init has not filled the map.
	 */
	private InMobiInterstitial getAd(final String placement) {

		String zone = getProvider().getZone(placement);

		if (zone == null) {
			return ads.get(getProvider().getAppKey());
		} else {
			return ads.get(zone);
		}
	}

    @Override
    public void init(final Activity activity, final String placement) {

        Activity actOld = mActivity.get();

        // An empty map, after stop or before the first init, also triggers a full rebuild.
        if( (actOld == null) || !actOld.equals(activity) || ads.size() == 0 ){

			mActivity = new WeakReference<>(activity);

			final WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();

			if (WelviTo.isLoggingEnabled()) {
				InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
			}

			if (welviToContext.isGDPRApplicable()) {
				JSONObject consentObj = new JSONObject();
				try {
					// Consent is reported as available only for CONSENT, and "gdpr" is set to "1"
					// whenever GDPR applies.
					consentObj.put("gdpr_consent_available", welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
					consentObj.put("gdpr", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				InMobiSdk.init(activity, getProvider().getAppId(), consentObj);
			} else {
				InMobiSdk.init(activity, getProvider().getAppId());
			}

			String keywords = welviToContext.getTargetingParam("keywords");
			String age = welviToContext.getTargetingParam("age");
			if (age != null) {
				// The age must be a decimal integer string; anything else makes parseInt throw
				// NumberFormatException and ends init.
				InMobiSdk.setAge(Integer.parseInt(age));
			}
			final String latitude = welviToContext.getTargetingParam("latitude");
			final String longitude = welviToContext.getTargetingParam("longitude");
			if (latitude != null && longitude != null) {
				InMobiSdk.setLocation(TargetingParam.getLocation(latitude, longitude));
			}

			final String gender = welviToContext.getTargetingParam("gender");
			if( gender != null ) {
				// Any value other than exactly "male", including "Male", sets FEMALE.
				if (gender.equals("male")) {
					InMobiSdk.setGender(InMobiSdk.Gender.MALE);
				} else {
					InMobiSdk.setGender(InMobiSdk.Gender.FEMALE);
				}
			}


			InMobiSdk.setApplicationMuted(welviToContext.isMute());
			// The app key doubles as the default ad's placement id, so it must parse as a long.
			final InMobiInterstitial interstitialDefault = new InMobiInterstitial(activity, Long.parseLong(getProvider().getAppKey()), interstitialAdEventListener);
			if(keywords != null) {
				interstitialDefault.setKeywords(welviToContext.getTargetingParam("keywords"));
			}
			// Map.put replaces entries with the same key, so a zone value equal to the app key
			// replaces the default ad in the map.
			ads.put(getProvider().getAppKey(), interstitialDefault);
			for (Map.Entry<String, String> zoneEntry : getProvider().getZones().entrySet()) {
				InMobiInterstitial interstitial = new InMobiInterstitial(activity, Long.parseLong(zoneEntry.getValue()), interstitialAdEventListener);
				if(keywords != null) {
					interstitial.setKeywords(welviToContext.getTargetingParam("keywords"));
				}
				ads.put(zoneEntry.getValue(), interstitial);
			}

		}

        // Check default inventory
        if( !isAvailable(null) ){
			// isAvailable(null) checks the default ad through getAd(null); only ads that are not
			// ready are loaded, so a repeated init does not reload ready ads.
			getAd(null).load();
        }

		// Check other inventories
		for (Map.Entry<String, String> zoneEntry : getProvider().getZones().entrySet()) {
			// Iterates by zone key, the placement name, which getAd maps back to the zone value
			// under which the ad was stored.
			if( !isAvailable(zoneEntry.getKey()) ){
				getAd(zoneEntry.getKey()).load();
			}
		}

    }

    @Override
    public boolean isAvailable(final String placement) {

		final InMobiInterstitial interstitial = getAd(placement);

		return super.isAvailable(placement) && interstitial != null && interstitial.isReady();
    }

	/**
	 * One listener is shared by every interstitial, and no callback uses its InMobiInterstitial
	 * argument, so loadSuccess and loadFail do not say which ad they came from.
	 */
	private InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

		}

		@Override
		public void onAdLoadSucceeded(final InMobiInterstitial inMobiInterstitial) {
			loadSuccess();
		}

		@Override
		public void onAdLoadFailed(final InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
			loadFail(inMobiAdRequestStatus.getMessage());
		}

		@Override
		public void onAdReceived(final InMobiInterstitial inMobiInterstitial) {

		}

		@Override
		public void onAdWillDisplay(final InMobiInterstitial inMobiInterstitial) {
			// start is reported on the will-display callback, and onAdDisplayed does nothing.
			start();
		}

		@Override
		public void onAdDisplayFailed(final InMobiInterstitial inMobiInterstitial) {

		}

		@Override
		public void onAdDismissed(final InMobiInterstitial inMobiInterstitial) {
			close();
		}

		@Override
		public void onAdClicked(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
			click();
		}

		@Override
		public void onRewardsUnlocked(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
			rewardComplete();
		}

		@Override
		public void onRequestPayloadCreated(final byte[] bytes) {

		}

		@Override
		public void onRequestPayloadCreationFailed(final InMobiAdRequestStatus inMobiAdRequestStatus) {

		}

		@Override
		public void onUserLeftApplication(final InMobiInterstitial inMobiInterstitial) {

		}
	};

    @Override
    public void showAd(final String placement) {

		final InMobiInterstitial interstitial = getAd(placement);
		if( interstitial == null ){
            showFailed();
        } else {
			// Shows without checking isReady; only a missing ad is reported as showFailed here.
			interstitial.show();
        }
    }

    @Override
    public void stop() {
		// Dropping every ad makes isAvailable false, makes updateProviderSDK return early, and
		// makes the next init rebuild the map.
		ads.clear();
    }

	@Override
	public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {

		if (ads.size() == 0) return;

		if (action.ordinal() == 1) {
			// Only the action with ordinal 1 re-runs initialization through the base class; other
			// actions are ignored.
			initializeProviderSDK(activity, null);
		}

	}

	@Override
	public int getMinAndroidApiVer() {
		// Reports ICE_CREAM_SANDWICH_MR1 (API level 15) as the minimum Android version for this
		// provider.
		return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	}

	public static boolean isProviderInstalled() {

		try {
			// Reports whether the InMobi interstitial class is on the classpath.
			Class.forName("com.inmobi.ads.InMobiInterstitial");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}

	}

}
