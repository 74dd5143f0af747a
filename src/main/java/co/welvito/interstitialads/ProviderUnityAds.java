package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.Map;

/******************************************************/
/*  INTERSTITIAL ADS PROVIDER UNITY ADS - CALLBACKS
 /******************************************************/

public final class ProviderUnityAds extends InterstitialProviderBase implements SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents {

	private WeakReference<Activity> refActivity;

	/** Constructor */
	public ProviderUnityAds(String providerName, Map<String, AdProviderDTO> providerList, InterstitialAdsManager interstitialAdsManager) {
		super(providerName, providerList, interstitialAdsManager);
	}

	/**
	 * Obtains the placement ID for Unity Ads audience (app key)
	 * or zone id (if exists) corresponding to the placement name.
	 */
	private String getPlacementId(String placementName) {
		// A placement without a zone uses the app key as its Unity Ads placement id.
		String zoneId = getProvider().getZone(placementName);
		if (zoneId == null) zoneId = getProvider().getAppKey();
		return zoneId;
	}

	/** Checks if provider SDK is imported in the library */
	public static boolean isProviderInstalled() {
		try {
			Class.forName("com.unity3d.ads.UnityAds");
			return true;
		} catch (ClassNotFoundException ignored) { /* Nothing to do */ }
		return false;
	}

	/** The SDK implemented as listener by Unity Ads */
	public static class ListenerAdapter extends SingleListenerAdapterBase implements IUnityAdsListener {

		public static SingleListenerAdapterBase instance;

		public void onUnityAdsReady(String placementId) {
			// Called for any placement, so readiness of one placement reports load success for the
			// provider.
			loadSuccess();
		}

		public void onUnityAdsStart(String placementId) {
			start();
		}

		public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
			// Only a COMPLETED finish reports a reward, and it is reported before close. Other
			// finishes only close.
			if (finishState == UnityAds.FinishState.COMPLETED) {
				rewardComplete();
			}
			close();
		}

		public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
			// Every SDK error is reported as a load failure carrying the SDK's message.
			loadFail(s);
		}
	}

	/*************************************
	 * ADS PROVIDER FUNCTIONS
	 *************************************/

	@Override
	public void init(Activity activity, String placementName) {

		refActivity = new WeakReference<>(activity);
		ListenerAdapter listenerAdapter = (ListenerAdapter) SingleListenerAdapterBase.getInstance(ListenerAdapter.class);

		/* Set load event listeners */
		listenerAdapter.addLoadEventsListener(this);

		// The load listener is registered before initialize so the first ready callback reaches
		// this provider.
		UnityAds.initialize(activity, getProvider().getAppId(), listenerAdapter);
	}

	@Override
	public void showAd(String placementName) {

		// refActivity stays null until init runs. Showing before init, or after the activity is
		// collected, reports failure.
		if (refActivity == null) {
			showFailed();
		} else {
			Activity activity = refActivity.get();
			String placementId = getPlacementId(placementName);
			if (UnityAds.isReady(placementId) && activity != null) {
				SingleListenerAdapterBase listener = SingleListenerAdapterBase.getInstance(ListenerAdapter.class);
				// Registered before UnityAds.show, so the adapter already holds this provider when
				// show callbacks arrive.
				listener.show(this);
				UnityAds.show(activity, placementId);
			} else {
				showFailed();
			}
		}
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
		// Does nothing in either case; the SDK receives no lifecycle calls from here.
		if (initializationState == 0) return;
	}

	@Override
	public boolean isAvailable(String placementName) {
		return super.isAvailable(placementName)
				&& UnityAds.isReady(getPlacementId(placementName));
	}

	@Override
	public void stop() {
		// nothing to do
	}

	@Override
	public int getMinAndroidApiVer() {
		return android.os.Build.VERSION_CODES.GINGERBREAD;
	}

	/*************************************
	 * PROVIDER SDK METHODS
	 *************************************/

	@Override
	public void onClick() {                                        // The interstitial is clicked
		click();
	}

	@Override
	public void onStart() {                                        // The interstitial is shown
		start();
	}

	@Override
	public void onClose() {                                        // The interstitial is closed
		close();
	}

	@Override
	public void onLoadFail(String error) {                   // An error occurred during download
		loadFail(error);
	}

	@Override
	public void onLoadSuccess() {                            // The requested interstitial is downloaded
		loadSuccess();
	}

	@Override
	public void onShowFailed() {                             // The interstitial was not ready to be shown
		showFailed();
	}

	@Override
	public void onRewardComplete() {                         /* Video Incentive: the user completed the video */
		rewardComplete();
	}
}
