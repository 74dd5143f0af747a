/*
 * Loads a batch of native ads from the AppLovin SDK and reports them through the shared
 * NativeAdProvider callbacks. The constructor checks the AppLovin key and initializes the SDK
 * before keeping its instance. loadAd can then go straight to the native ad service, with this
 * object as the listener.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.ProviderAppLovin;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

public final class ApplovinNativeAdProvider extends NativeAdProvider implements AppLovinNativeAdLoadListener {
    private final AppLovinSdk sdk;

    public ApplovinNativeAdProvider(Context context, Integer timeoutInterval, AdProviderDTO adProviderDTO, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, timeoutInterval, adProviderDTO, nativeAdsManager, onAdLoadListener);
        ProviderAppLovin.checkKey(context);
        AppLovinSdk.initializeSdk(context);
        sdk = AppLovinSdk.getInstance(context);
    }

    /**
     * Probes for the AppLovin SDK class, returning false when the SDK is not bundled with the app.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void loadAd(int count) {
        // The requested count is passed straight to AppLovin; WelviToNative asks only for its
        // remaining shortfall.
        sdk.getNativeAdService().loadNativeAds(count, this);
    }

    @Override
    public void onNativeAdsFailedToLoad(int i) {
        // Error code 204 is reported as "No Fill"; every other code gets one generic message.
        String reason = i == 204 ? "No Fill" : "AppLovin: No ad load";
        onAdLoadListener.onLoadAdFailed(reason, this);
    }

    @Override
    public void onNativeAdsLoaded(List list) {
        // Each element of the raw list is cast to AppLovinNativeAd and wrapped, keeping the SDK's
        // order; an empty list is passed on as an empty result.
        List<NativeAd> result = new ArrayList<NativeAd>();
        for(Object ad : list) {
            result.add(new ApplovinNativeAd(context, (AppLovinNativeAd) ad));
        }
        adLoadSuccess(result);
    }
}
