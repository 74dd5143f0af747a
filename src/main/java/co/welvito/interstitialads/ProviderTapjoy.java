package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/******************************************************/
/* INTERSTITIAL ADS PROVIDER TAPJOY - CALLBACKS
 /******************************************************/

public class ProviderTapjoy extends InterstitialProviderBase implements TJConnectListener, TJPlacementListener {

	private WeakReference<Activity> rActivity;

	/** The Tapjoy placements used to show interstitials */
	private Map<String, TJPlacement> placements = new HashMap<>();

	/** Constructor */
	public ProviderTapjoy(String providerName, Map<String, AdProviderDTO> providerList, InterstitialAdsManager interstitialAdsManager) {
		super(providerName, providerList, interstitialAdsManager);
	}

	/** Checks if provider SDK is imported in the library */
	public static boolean isProviderInstalled() {
		try {
			Class.forName("com.tapjoy.Tapjoy");
			return true;
		} catch (ClassNotFoundException ignored) { /* Nothing to do */ }
		return false;
	}

	/*************************************
	 * ADS PROVIDER FUNCTIONS
	 *************************************/

	@Override
	public void init(Activity activity, String placementName) {

		rActivity = new WeakReference<>(activity);

		Hashtable<String, Object> connectFlags = new Hashtable<>();
		// The logging flag is added only when WelviTo logging is enabled; otherwise connect gets an
		// empty table.
		if (WelviTo.isLoggingEnabled()) {
			// Set Tapjoy connect debugging flag: ENABLE_LOGGING=true
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
			Tapjoy.setDebugEnabled(WelviTo.isLoggingEnabled());
		}

		// When already connected, the placements are built now; otherwise onConnectSuccess builds
		// them once connect finishes.
		if (Tapjoy.isConnected()) {
			initPlacements();
		} else {
			// Connects with the application context, while placements are built from the activity
			// kept in rActivity.
			Tapjoy.connect(activity.getApplicationContext(), getProvider().getAppId(), connectFlags, this);
		}
	}

	@Override
	public void showAd(String placementName) {

		TJPlacement placement = getPlacement(placementName);
		if (placement != null && placement.isContentReady()) {
			placement.showContent();
		} else {
			showFailed();
		}
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

		if (initializationState == 0) return;
		switch (action) {
			case ON_RESUME:
				Tapjoy.onActivityStart(activity);
				break;
			case ON_PAUSE:
				Tapjoy.onActivityStop(activity);
			break;
		}
	}

	@Override
	public boolean isAvailable(String placementName) {
		TJPlacement placement = getPlacement(placementName);
		return super.isAvailable(placementName)
				&& (placement != null)
				&& (placement.isContentReady());
	}

	@Override
	public void stop() {
		// nothing to do
	}

	/*************************************
	 * PROVIDER SDK METHODS
	 *************************************/

	/** Create placements to show interstitials from */
	private void initPlacements(){

		// If the activity has been collected, no placements are created and showAd then reports
		// failure for every name.
		Activity activity = rActivity.get();
		if (activity != null) {

			// APP INTERSTITIAL
			TJPlacement placement = new TJPlacement(activity, getProvider().getAppKey(), this);
			placement.requestContent();
			// Each call builds new placements and replaces earlier ones under the same key. A zone
			// id equal to the app key overwrites the default placement.
			placements.put(getProvider().getAppKey(), placement);

			// ZONES INTERSTITIALS
			for(Map.Entry<String, String> zonePlacement : getProvider().getZones().entrySet()) {
				placement = new TJPlacement(activity, zonePlacement.getValue(), this);
				placement.requestContent();
				placements.put(zonePlacement.getValue(), placement);
			}
		}
	}

	/** Returns the Tapjoy placement corresponding to the placement name */
	private TJPlacement getPlacement(String placementName){
		// Placements are keyed by zone id, with the app key as the default key, so a name without
		// a zone falls back to the app placement.
		String placementId = getProvider().getZone(placementName);
		return (placementId == null)
				? placements.get(getProvider().getAppKey())
				: placements.get(placementId);
	}

	/*************************************
	 * TAPJOY - CALLBACKS
	 *************************************/

	@Override
	public void onConnectSuccess() {
		initPlacements();
	}

	@Override
	public void onConnectFailure() {
		// A connection failure carries no message, so the load failure is reported with an empty
		// string.
		loadFail("");
	}

	/** Called when the content request is fulfilled */
	@Override
	public void onRequestSuccess(TJPlacement placement) {                 	// The requested interstitial is downloaded
		// Callbacks not used: nothing to do here
	}

	/** Called when the content finished to be in cache and is ready to show */
	@Override
	public void onContentReady(TJPlacement placement) {                   	// The interstitial is ready to be shown
		// Fires for any placement, so readiness of a zone placement also reports load success.
		loadSuccess();
	}

	/** Called when the content of an ad request comes back as not available for display */
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) { 	// An error occurred during download
		loadFail(error.message);
	}

	/** Called when the content that was displayed closed */
	@Override
	public void onContentDismiss(TJPlacement placement) {                  	// The interstitial is closed
		// Every dismissal also reports a completed reward. It then asks the same placement for
		// fresh content while still connected, so it can be shown again.
		close();
		rewardComplete();

		if (Tapjoy.isConnected() && placement != null) {
			placement.requestContent();
		}
	}

	/** Called when the content actually is shown */
	@Override
	public void onContentShow(TJPlacement placement) {                      // The interstitial is shown
		start();
	}

	/** Called when the content finished to be showed and the user click on the content.
	 *  This notification is sent when the response to the click action is finished and content will be dismissed */
	@Override
	public void onClick(TJPlacement placement) {                             // The interstitial is clicked
		// Callbacks not used: nothing to do here
	}

	/** Called when the content request has been sent to the server and a response received is REWARD.
	 * 	The callback carries information about the reward with the rewardID and its quantity */
	@Override
	public void onRewardRequest(
			TJPlacement placement,
			TJActionRequest request,
			String itemId,
			int quantity) { 								/* Video Incentive: the user completed the video */
		rewardComplete();
	}

	/** Called when the content request has been sent to the server and a response received is USER_ACTION */
	@Override
	public void onPurchaseRequest(
			TJPlacement placement,
			TJActionRequest request,
			String productId) { 					/*
															* Video Incentive: the user downloaded the App Store app
															* and is going to be redirected to the App Store
															* */
		click();
	}
}
