/*
 * Loads a WelviTo banner for a MoPub banner request and needs an Activity context. If the shared
 * WelviToListenerAdapter already reports initialization, a BannerAdContainer is built on the UI
 * thread and returned at once. Otherwise the SDK is first initialized with the appId and a format
 * mask taken from the "modules" server extra, and the banner is built only in the success
 * callback. SDK banner events reach the MoPub listener through one BannerListener, which is
 * attached to each container created.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import co.welvito.adbanner.BannerAdContainer;
import co.welvito.adbanner.BannerListener;
import co.welvito.init.WelviTo;
import co.welvito.init.WelviToInitializationListener;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import java.util.Map;

public class WelviToCustomEventBanner extends CustomEventBanner {

    /**
     * Each call makes a new container and attaches the listener before returning it, so clicks and
     * load failures from that container are forwarded to MoPub.
     */
    private BannerAdContainer createBanner(Context context, BannerListener bannerListener) {
        BannerAdContainer bannerAdContainer = new BannerAdContainer(context);
        bannerAdContainer.setBannerListener(bannerListener);
        return bannerAdContainer;
    }

    @Override
    public void loadBanner(final Context context,
                              final CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // The Activity is needed for runOnUiThread and for SDK initialization. Any other context
        // throws before the SDK is touched.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("WelviTo adapter need activity in context parameter");
        }

        final Activity activity = (Activity) context;

        WelviTo.setLogging(true);

        // loadBanner reports onBannerLoaded itself right after it creates the container. Only
        // clicks and load failures are forwarded from here, and failures are reported as NO_FILL.
        final BannerListener bannerListener = new BannerListener() {
            @Override
            public void onBannerLoad() {
            }

            @Override
            public void onBannerClicked() {
                customEventBannerListener.onBannerClicked();
            }

            @Override
            public void onBannerFailedToLoad() {
                customEventBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
            }

            @Override
            public void onBannerFailedToLoadProvider(String error) {

            }
        };

        // This is the same singleton the interstitial and rewarded adapters use. Once its
        // initialized flag is set, every later banner load skips SDK initialization.
        final WelviToListenerAdapter welviToListenerAdapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);

        if (welviToListenerAdapter.isInitialized()) {

            // Creating the container is view work, so it runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BannerAdContainer adView = createBanner(context, bannerListener);
                    customEventBannerListener.onBannerLoaded(adView);
                }
            });

        } else {
            String appId = serverExtras.get("appId");
            int adFormat = 0;

            // "modules" must be present, or the first contains call throws NullPointerException.
            // Matching is by case-sensitive substring, and each name found ORs in one bit. For
            // example, "Image,Video,Banner" gives 1|2|0x20 = 0x23.
            String modules = serverExtras.get("modules");

            // Ad format bit flags passed to the WelviTo SDK
            if (modules.contains("Interstitial"))
                adFormat = adFormat | 4;
            if (modules.contains("Image"))
                adFormat = adFormat | 1;
            if (modules.contains("Video"))
                adFormat = adFormat | 2;
            if (modules.contains("Rewarded"))
                adFormat = adFormat | 8;
            if (modules.contains("Banner"))
                adFormat = adFormat | 0x20;

            WelviTo.initializeSDK(activity, appId, adFormat, new WelviToInitializationListener() {
                @Override
                public void onInitializationSuccess(int initializationResult) {
                    // The flag is set only once initialization has succeeded, so a failed init
                    // is retried by a later load.
                    welviToListenerAdapter.setIsInitialized();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BannerAdContainer adView = createBanner(context, bannerListener);
                            customEventBannerListener.onBannerLoaded(adView);
                        }
                    });
                }

                @Override
                public void onInitializationFail(int error) {
                    // On failure the initialized flag stays unset, and the failure is reported as
                    // a configuration error rather than no fill.
                    customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                }
            });
        }

    }

    @Override
    public void onInvalidate() {
    }
}
