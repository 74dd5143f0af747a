/*
 * Fetches ad provider configuration from the server and uses it to build the priority lists of
 * each ad type manager in the shared WelviToContext. initializeSDK checks permissions and
 * connectivity, resets the context flags, then requests credentials. On success it caches the
 * response, applies the in-house and moderation flags, runs onLoad, notifies the listener and
 * sends device stats once. With no network, or on an HTTP_CODE_ERROR failure, one pending retry is
 * scheduled ten seconds later on a private worker thread, and the failure path also builds
 * managers from the last cached response. shouldTryToInitialize and future are the shared state
 * that stops retries from stacking.
 */
package co.welvito.init;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import co.welvito.adbanner.WelviToBanner;
import co.welvito.common.WelviToContext;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.Utilities;
import co.welvito.inhouse.WelviToInHouse;
import co.welvito.interstitialads.InterstitialAdProviderPopulateBase;
import co.welvito.interstitialads.rewarded.RewardedAdProviderPopulateBase;
import co.welvito.interstitialads.video.VideoAdProviderPopulate;
import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;
import co.welvito.requests.RequestManager;
import co.welvito.requests.ServerRequestCallback;
import co.welvito.requests.ServerResponseStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTypeInitializer {
    private WelviTo welvito;
    private WelviToInitializationListener listener;

    /**
     * Set true when a retry is wanted and false once a request is actually sent, so a retry that
     * fires after a later successful start does nothing.
     */
    private boolean shouldTryToInitialize;
    /**
     * Delay in seconds before a scheduled retry of initializeSDK.
     */
    private final int TIMEOUT_SEC = 10;
    /**
     * Becomes true only after the stat PUT succeeds, so a failed send is tried again on the next
     * successful initialization.
     */
    private boolean isStatSent;
    /**
     * Created on the first retry and reused afterwards; it has a single thread, so retries run off
     * the caller's thread.
     */
    private ScheduledExecutorService worker;
    /**
     * Non-null while a retry is pending; the retry clears it itself before running, so at most one
     * retry is queued at a time.
     */
    private ScheduledFuture future;

    public AdTypeInitializer(WelviTo welvito) {
        this.welvito = welvito;
    }

    /**
     * Returns false when the package manager cannot be obtained or when INTERNET or
     * ACCESS_NETWORK_STATE is not granted, and initializeSDK then stops without scheduling a
     * retry.
     */
    private boolean checkBasePermissions(Activity activity) {
        String pkg = activity.getApplicationContext().getPackageName();
        PackageManager pm = null;
        try {
            pm = activity.getPackageManager();
        } catch (Exception e) {
            //no operation
        }

        if (pm == null) {
            return false;
        }

        if (pm.checkPermission(android.Manifest.permission.INTERNET, pkg) != PackageManager.PERMISSION_GRANTED) {
            AdsATALog.e("!!!!!!!!!!!!!! NO INTERNET PERMISSION !!!!!!!!!!!!!!!!");
            return false;
        }

        if (pm.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, pkg) != PackageManager.PERMISSION_GRANTED) {
            AdsATALog.e("!!!!!!!!!!!!!! NO ACCESS_NETWORK_STATE PERMISSION !!!!!!!!!!!!!!!!");
            return false;
        }

        return true;
    }

    /**
     * A list is built only for ad types present in data whose manager is not yet initialized. So
     * types already built from the cache are not rebuilt when a later server response arrives.
     * Banners are gated on WelviToBanner.isBannerAvailable instead.
     */
    private void onLoad(JSONObject data, boolean startPreCached) {
        WelviToContext welviToContext = welvito.getWelviToContext();

        // Providers are prepared from data before any manager builds its lists from it.
        welviToContext.prepareProviders(data);

        if (data.has("interstitial") && !welvito.getWelviToContext().getInterstitialAdsManager().isInitialized()) {
            welvito.getWelviToContext().getInterstitialAdsManager().createProviderPriorityLists("interstitial", new InterstitialAdProviderPopulateBase(welviToContext, "interstitial"), startPreCached);
        }

        if (data.has("video") && !welvito.getWelviToContext().getVideoAdsManager().isInitialized()) {
            welvito.getWelviToContext().getVideoAdsManager().createProviderPriorityLists("video", new VideoAdProviderPopulate(welviToContext, "video"), startPreCached);
        }

        if (data.has("image") && !welvito.getWelviToContext().getImageAdsManager().isInitialized()) {
            welvito.getWelviToContext().getImageAdsManager().createProviderPriorityLists("image", new InterstitialAdProviderPopulateBase(welviToContext, "image"), startPreCached);
        }

        if (data.has("reward") && !welvito.getWelviToContext().getRewardedAdsManager().isInitialized()) {
            welvito.getWelviToContext().getRewardedAdsManager().createProviderPriorityLists("reward", new RewardedAdProviderPopulateBase(welviToContext, "reward"), startPreCached);
        }

        if (data.has("native") && !welvito.getWelviToContext().getNativeAdsManager().isInitialized()) {
            // Native and banner lists are built without the populate object and startPreCached
            // flag that the other types receive.
            welvito.getWelviToContext().getNativeAdsManager().createProviderPriorityList();
        }

        if (data.has("banner") && !WelviToBanner.isBannerAvailable()) {
            welvito.getWelviToContext().getBannerAdsManager().createProviderPriorityList();
        }
    }

    private void sendStat(Activity activity) {
        WelviToContext welviToContext = welvito.getWelviToContext();
        // Skipped once a send has succeeded, or when GDPR applies and the user has refused
        // consent.
        if (isStatSent || (welviToContext.isGDPRApplicable() && welviToContext.getGdprUserConsent() == GDPRUserConsent.NOT_CONSENT)) {
            return;
        }

        String pkg = activity.getApplicationContext().getPackageName();
        PackageManager pm = null;
        try {
            pm = activity.getPackageManager();
        } catch (Exception e) {
            //no operation
        }
        if (pm == null) {
            return;
        }

        // -9999 marks "no location". The coordinates keep that value unless fine location is
        // granted and GPS has a last known fix; otherwise s.lat and s.lon are left out of the URL.
        double longitude = -9999D, latitude = -9999D;
        if (pm.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, pkg) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        int screenDensity = metrics.densityDpi;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String adId = welvito.getWelviToContext().getAdId();

        // A missing ad id is sent as an empty s.adid parameter rather than left out.
        if (adId == null) {
            adId = "";
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(RequestManager.getScheme())
                .encodedAuthority(RequestManager.getHost())
                .appendPath("sdk")
                .appendPath(RequestManager.getVersion())
                .appendPath("stat")
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("bundle", Utilities.getAppPackageName(activity))
                .appendQueryParameter("s.adid", adId)
                .appendQueryParameter("s.androidid", androidId)
                .appendQueryParameter("s.height", String.valueOf(screenHeight))
                .appendQueryParameter("s.width", String.valueOf(screenWidth))
                .appendQueryParameter("s.density", String.valueOf(screenDensity))
                .appendQueryParameter("s.manufaturer", String.valueOf(manufacturer))
                .appendQueryParameter("s.model", String.valueOf(model));

        if (latitude != -9999D && longitude != -9999D) {
            builder.appendQueryParameter("s.lat", String.valueOf(latitude));
            builder.appendQueryParameter("s.lon", String.valueOf(longitude));
        }

        Uri uri = builder.build();
        // The PUT has no body, and only onSuccess changes state.
        AsyncHttpRequest.executeRequest("PUT", uri.toString(), null, new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onError(int statusCode, String responseString, String url) {
                AdsATALog.i("Device stat was not sent");
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                AdsATALog.i("Device stat was sent");
                isStatSent = true;
            }
        });
    }

    /**
     * Schedules one call to initializeSDK after TIMEOUT_SEC seconds, reusing the same activity,
     * mask and flag. A call made while a retry is already pending returns without scheduling, so
     * repeated failures do not pile up.
     */
    private void tryInitialize(final Activity activity, final int adTypeMask, final boolean startPreCached) {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }
        if (future != null) {
            return;
        }
        future = worker.schedule(new Runnable() {
            @Override
            public void run() {
                // Cleared first so that, if initializeSDK fails again, it can schedule the next
                // retry.
                future = null;

                // A request sent in the meantime has set this false, so the stale retry is
                // dropped.
                if (!shouldTryToInitialize) {
                    return;
                }
                initializeSDK(activity, adTypeMask, startPreCached);
            }
        }, TIMEOUT_SEC, TimeUnit.SECONDS);
    }

    /**
     * Called by the app and by retries. Because the request is asynchronous, the result reaches
     * the caller only through the listener and the ad managers.
     */
    public void initializeSDK(final Activity activity, final int adTypeMask, final boolean startPreCached) {
        if (!checkBasePermissions(activity)) {
            return;
        }

        if (!Utilities.isNetworkConnected(welvito.getWelviToContext().getContext())) {
            AdsATALog.i("WARNING: There is no internet connection. Timeout 10 seconds");
            // With no connection it schedules a retry and stops; the listener gets no callback on
            // this path.
            shouldTryToInitialize = true;
            tryInitialize(activity, adTypeMask, startPreCached);
            return;
        }

        shouldTryToInitialize = false;

        // Flags are reset before the request, so until a response arrives the context reports the
        // waterfall as not initialized, not moderated and not using in-house.
        welvito.getWelviToContext().setIsWaterFallInitialized(false);
        welvito.getWelviToContext().setIsModerated(false);
        welvito.getWelviToContext().isInHouseUsed(false);

        RequestManager.getCredentials(welvito.getWelviToContext(), welvito.getWelviToContext().getSdkKey(), adTypeMask, new ServerRequestCallback() {

            @Override
            public void onTaskDone(JSONObject result) {
                Utilities.findAndRemoveInHouseClickId(welvito.getWelviToContext().getContext());
                if (result.has("use_inhouse")) {
                    // Boolean.valueOf is true only for the text "true" in any letter case. A JSON
                    // true gives "true" and enables in-house, while 1 gives "1" and disables it.
                    Boolean useInHouse = Boolean.valueOf(result.optString("use_inhouse"));
                    AdsATALog.i("use_inhouse: " + useInHouse);
                    welvito.getWelviToContext().isInHouseUsed(useInHouse);
                    if (useInHouse) {
                        // The last argument is true unless consent is NOT_CONSENT, so an unknown
                        // consent state still passes true.
                        WelviToInHouse.initializeSDK(activity, welvito.getWelviToContext().getSdkKey(), adTypeMask, welvito.getWelviToContext().getGdprUserConsent() != GDPRUserConsent.NOT_CONSENT);
                    }
                }

                // Stored under providerParams so the error path can rebuild managers from it when
                // the server cannot be reached.
                Utilities.saveStringLocalData(activity, "providerParams", result.toString());
                welvito.getWelviToContext().setIsWaterFallInitialized(true);

                if (result.has("moderate")) {
                    // Parsed the same way as use_inhouse; without the key, moderation stays false
                    // from the reset above.
                    Boolean isModerated = Boolean.valueOf(result.optString("moderate"));
                    welvito.getWelviToContext().setIsModerated(isModerated);
                }

                // Managers have their lists built before the listener hears of success.
                onLoad(result, startPreCached);

                // 0x10 is the native ad type bit
                if ((adTypeMask & 0x10) == 0x10) {
                    welvito.getWelviToContext().getNativeAdsManager().notifyNativeLoad();
                }

                if (listener != null) {
                    listener.onInitializationSuccess(adTypeMask);
                }

                // Runs last, after the listener, and does nothing if stats were already sent.
                sendStat(activity);
            }

            @Override
            public void onTaskError(String error, ServerResponseStatus status) {
                AdsATALog.i("WARNING: " + error);

                // Native callers get the failure text through the same bit test used on success.
                if ((adTypeMask & 0x10) == 0x10) {
                    welvito.getWelviToContext().getNativeAdsManager().notifyNativeLoadFail(error);
                }

                if (listener != null) {
                    listener.onInitializationFail(adTypeMask);
                }

                // Only HTTP_CODE_ERROR triggers a retry and the cache fallback; other statuses
                // just report failure.
                if (status == ServerResponseStatus.HTTP_CODE_ERROR) {
                    AdsATALog.i("WARNING: No connection to the service. Timeout 10 seconds. Reading params from cache.");
                    shouldTryToInitialize = true;
                    tryInitialize(activity, adTypeMask, startPreCached);

                    // Ads can be set up from the last saved configuration while the retry waits
                    // ten seconds.
                    try {
                        String cachedParams = Utilities.readStringLocalData(activity, "providerParams");
                        JSONObject json = new JSONObject(cachedParams);
                        onLoad(json, startPreCached);
                    } catch (JSONException e) {
                        AdsATALog.i("WARNING: No params in cache");
                    }
                }
            }
        });
    }

    public void setInitializationListener(WelviToInitializationListener listener) {
        this.listener = listener;
    }

}
