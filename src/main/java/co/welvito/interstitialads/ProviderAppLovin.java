/*
 * Adapts the AppLovin SDK to the interstitial provider base class, so load, display, click and
 * close events reach the shared manager through loadSuccess, loadFail, start, click and close.
 * init sets up the SDK and one interstitial dialog per activity, and preloads one ad for each
 * configured zone plus one "default" ad into the ads map. showAd takes the preloaded ad that
 * matches the placement's zone out of the map. If there is none, it lets the dialog show whatever
 * the SDK has ready. stop clears the dialog, and a null dialog makes the next init rebuild
 * everything.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProviderAppLovin extends InterstitialProviderBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {

    /**
     * Created in init and cleared by stop; while it is null, isAvailable returns false, showAd
     * reports showFailed and updateProviderSDK does nothing.
     */
    private AppLovinInterstitialAdDialog mInterstitialAd;
    /**
     * Held weakly so this provider does not keep the activity alive; it starts empty so the first
     * init always takes the setup branch.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    /**
     * Preloaded ads keyed by zone id, with the zone-less ad under "default"; the load listeners in
     * init fill it and showAd removes entries as it uses them.
     */
    public Map<String, AppLovinAd> ads = new HashMap<String, AppLovinAd>();

    public ProviderAppLovin(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
        super(providerName, providersDTO, adsManager);
    }

	// Logs an error when the AppLovin SDK key is missing from the manifest meta-data
	public static void checkKey(Context context) {
		// Only logs and never throws. A manifest with no meta-data at all leaves ai.metaData null,
		// so the getString call fails with a NullPointerException that is logged like the other
		// failures.
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String key = ai.metaData.getString("applovin.sdk.key");
			if (key == null) {
				Log.e("WelviToSDK", "Failed to load meta-data, NameNotFound: applovin.sdk.key");
			}
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e("WelviToSDK", "Failed to load meta-data: " + e.getMessage());
		} catch (final NullPointerException e) {
			Log.e("WelviToSDK", "Failed to load meta-data: " + e.getMessage());
		} catch (final RuntimeException e) {
			Log.e("WelviToSDK", "Failed to load meta-data: " + e.getMessage());
		} catch (final Exception e) {
			Log.e("WelviToSDK", "Failed to load meta-data: " + e.getMessage());
		}
    }

    @Override
    public void adClicked(final AppLovinAd appLovinAd) {
        click();
    }

    @Override
    public void adDisplayed(final AppLovinAd appLovinAd) {
        start();
    }

    @Override
    public void adHidden(final AppLovinAd appLovinAd) {
        close();
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
		// Incentivized ads count as "video" and every other type as "image". For example, an
		// INCENTIVIZED ad loaded while the manager wants "image" goes to loadFail, and the same ad
		// is accepted when it wants "video".
		mAdType = (appLovinAd.getType()).equals(AppLovinAdType.INCENTIVIZED) ? "video" : "image";
		final String currentType = interstitialAdsManager.getAdType();
		// A manager type of "interstitial" accepts either kind.
		if( currentType.equals("interstitial") || currentType.equals(mAdType) ){
			loadSuccess();
		} else {
			loadFail("AD TYPE DOES NOT MATCH");
		}
    }

    @Override
    public void dismiss() {
        if (mInterstitialAd!=null) {
            mInterstitialAd.dismiss();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The numeric code is passed on as its decimal string, so a code of 5 becomes "5".
        loadFail(errorCode + "");
    }

    @Override
    public void init(final Activity activity, final String placement) {

		Activity actOld = mActivity.get();
		// Rebuilds when the activity is gone or different, or after stop cleared the dialog;
		// otherwise it reuses the existing setup and only reports readiness below.
		if( (actOld == null) || !actOld.equals(activity) || mInterstitialAd == null ){

			mActivity = new WeakReference<>(activity);

			checkKey(activity);

			// Uses the application context so the SDK instance is not tied to this activity.
			AppLovinSdk.initializeSdk(activity.getApplicationContext());

			AppLovinSdk sdk = AppLovinSdk.getInstance(activity.getApplicationContext());

			// Mute comes from the shared WelviTo context and is applied before any load request is
			// made.
			sdk.getSettings().setMuted(interstitialAdsManager.getWelviToContext().isMute());
			for (final Map.Entry<String, String> zoneEntry : getProvider().getZones().entrySet()) {
				// Each zone's ad is stored under its zone id; failures are ignored, so that zone
				// simply has no entry and showAd falls back to dialog.show().
				sdk.getAdService().loadNextAdForZoneId(zoneEntry.getValue(), new AppLovinAdLoadListener() {
					@Override
					public void adReceived(AppLovinAd ad) {
						ProviderAppLovin.this.ads.put(zoneEntry.getValue(), ad);
					}

					@Override
					public void failedToReceiveAd(int errorCode) {

					}

				});
			}
			// The zone-less ad goes under "default" for placements that have no zone.
			sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd ad) {
					ProviderAppLovin.this.ads.put("default", ad);
				}

				@Override
				public void failedToReceiveAd(int errorCode) {

				}

			});
			// Registering this object as a listener routes the dialog's own load, display and
			// click events to adReceived, adDisplayed, adHidden and adClicked.
			mInterstitialAd = AppLovinInterstitialAd.create(sdk, mActivity.get());
			mInterstitialAd.setAdLoadListener(this);
			mInterstitialAd.setAdDisplayListener(this);
			mInterstitialAd.setAdClickListener(this);

		}

		// Check if previous loaded ad is still ready
		if( AppLovinInterstitialAd.isAdReadyToDisplay(activity) ){
			loadSuccess(); // Already loaded and ready to display
		} else {
			loadFail("Not ready"); // Not ready to display
		}

    }

    @Override
    public boolean isAvailable(final String placement) {
		final Activity activity = mActivity.get();
        // Needs base availability, a dialog, a still-live activity and an ad the SDK reports
        // ready.
        return super.isAvailable(placement) && mInterstitialAd != null && activity!=null && AppLovinInterstitialAd.isAdReadyToDisplay(activity);
    }

    @Override
    public void showAd(String placement) {

        // A dialog that is already on screen counts as a failed show.
        if (mInterstitialAd != null && !mInterstitialAd.isShowing()) {
            String zone = null;
            if (placement != null) {
                // A null placement, or one with no zone, uses the "default" entry.
                zone = getProvider().getZone(placement);
            }
			AppLovinAd ad;
            if (zone != null) {
				// Removing the ad means each preloaded ad is shown at most once. For example, if
				// placement "menu" maps to zone Z, the first call shows ads[Z]; a second call
				// finds null and falls back to show().
				ad = ads.remove(zone);
            } else {
				ad = ads.remove("default");
            }
			if( ad != null ){
				mInterstitialAd.showAndRender(ad);
			} else {
				// With no preloaded ad, the dialog displays whatever ad the SDK has ready.
				mInterstitialAd.show();
			}
        } else {
            showFailed();
        }
    }

    @Override
    public void stop() {
		// Free allocated resources
		mInterstitialAd = null;
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {

        // Does nothing before init or after stop.
        if (mInterstitialAd == null) return;

        // Only the action with ordinal 1 re-runs initialization through the base class, with no
        // placement; other actions are ignored here.
        if (action.ordinal() == 1) {
            initializeProviderSDK(activity, null);
        }

    }

	// Checks that AppLovin package and class is installed.
	public static boolean isProviderInstalled() {

		try {
			// Reports whether the AppLovin SDK class is on the classpath, without loading any ads.
			Class.forName("com.applovin.sdk.AppLovinAd");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
