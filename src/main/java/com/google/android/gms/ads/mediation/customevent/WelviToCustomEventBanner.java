/*
 * Serves AdMob custom-event banner requests by handing AdMob a WelviTo BannerAdContainer built on
 * the UI thread. requestBannerAd stores the Activity and builds a BannerListener that forwards
 * load failures and clicks to the AdMob listener. If the shared WelviToListenerAdapter reports
 * WelviTo already initialized, the container is created at once; otherwise WelviTo is first
 * initialized with appId and module flags from the JSON server parameter, and the container is
 * created on success. The lifecycle methods forward pause, resume and destroy to both WelviTo and
 * the current container, each guarded against not yet being set.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import co.welvito.adbanner.BannerAdContainer;
import co.welvito.adbanner.BannerListener;
import co.welvito.init.WelviTo;
import co.welvito.init.WelviToInitializationListener;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves AdMob banner requests with an WelviTo BannerAdContainer and forwards the Activity lifecycle
 * to WelviTo and to the container.
 */
public class WelviToCustomEventBanner implements CustomEventBanner {

    public static final int defaultFlags = 0;

    public Activity activity;
    /**
     * Replaced by each successful request, so only the latest container receives pause, resume and
     * destroy.
     */
    public BannerAdContainer bannerContainer;

    @Override
    public void onDestroy() {
        // Both fields are null until a request has run, so lifecycle calls before then do nothing.
        if (activity != null) {
            WelviTo.onDestroy(activity);
        }
        if (bannerContainer != null) {
            bannerContainer.destroy();
        }
    }

    @Override
    public void onPause() {
        if (activity != null) {
            WelviTo.onPause(activity);
        }
        if (bannerContainer != null) {
            bannerContainer.pause();
        }
    }

    @Override
    public void onResume() {
        if (activity != null) {
            WelviTo.onResume(activity);
        }
        if (bannerContainer != null) {
            bannerContainer.resume();
        }
    }

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle extras) {

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // A non-Activity context throws instead of reporting a failure through the listener.
            throw new IllegalArgumentException("WelviTo adapter need activity in context parameter");
        }

        WelviTo.setLogging(true);

        String appId = "";
        String modulesParamString = "";

        final WelviToListenerAdapter adapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);

        // Shared by both paths below; a banner load and a provider failure are ignored because
        // onAdLoaded is already reported when the container is created.
        final BannerListener bannerListener = new BannerListener() {

            @Override
            public void onBannerLoad() {
            }

            @Override
            public void onBannerFailedToLoad() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void onBannerClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onBannerFailedToLoadProvider(String providerName) {
            }
        };

        if (adapter.isInitialized()) {
            // The container is the View passed to onAdLoaded, so it is created and reported on the
            // UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BannerAdContainer currentBannerContainer = new BannerAdContainer(context);
                    currentBannerContainer.setBannerListener(bannerListener);

                    bannerContainer = currentBannerContainer;

                    // Reported as loaded as soon as the container exists; a later
                    // onBannerFailedToLoad can still report no fill to the same listener.
                    listener.onAdLoaded(bannerContainer);
                }
            });
        } else {

            try {
                // A JSONException leaves the remaining values empty; with no module names, flags
                // stays 0.
                JSONObject extrasObject = new JSONObject(serverParameter);
                appId = extrasObject.getString("appId");
                modulesParamString = extrasObject.getString("modules");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // WelviTo module flags
            int flags = 0;

            // Substring matches, as in the interstitial path: "Banner,Image" gives 0x20 | 1 =
            // 0x21.
            if (modulesParamString.contains("Interstitial")) {
                flags |= 4;
            }
            if (modulesParamString.contains("Image")) {
                flags |= 1;
            }
            if (modulesParamString.contains("Video")) {
                flags |= 2;
            }
            if (modulesParamString.contains("Rewarded")) {
                flags |= 8;
            }
            if (modulesParamString.contains("Banner")) {
                flags |= 0x20;
            }

            final WelviToInitializationListener initializationListener = new WelviToInitializationListener() {
                @Override
                public void onInitializationSuccess(int zoneId) {
                    // The flag is set before the container is posted, so a request arriving
                    // meanwhile takes the immediate path.
                    adapter.setIsInitialized();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BannerAdContainer currentBannerContainer = new BannerAdContainer(context);
                            currentBannerContainer.setBannerListener(bannerListener);

                            bannerContainer = currentBannerContainer;

                            listener.onAdLoaded(bannerContainer);
                        }
                    });
                }

                @Override
                public void onInitializationFail(int zoneId) {
                    // An initialization failure is reported as ERROR_CODE_INVALID_REQUEST, unlike
                    // banner load failures, which report ERROR_CODE_NO_FILL.
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            };

            // Marked initialized only once initialization succeeds, so later requests take the
            // immediate path above and a failed initialization is tried again.
            WelviTo.initializeSDK(activity, appId, flags, initializationListener);
        }
    }
}
