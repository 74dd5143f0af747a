/*
 * Requests a native ad from AdMob that may come back as either a content ad or an app-install ad,
 * and forwards the result to the shared NativeAdProvider callbacks. loadAd checks the app id and
 * builds an AdLoader with this object as the listener for both formats. It then adds birthday,
 * gender and location targeting from the WelviToContext and starts the request. The adLoader field
 * marks a request in flight: while it is set, a second loadAd fails, and it is cleared by both
 * success callbacks and by the failure listener.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Date;

public class AdMobNativeAdProvider extends NativeAdProvider implements NativeContentAd.OnContentAdLoadedListener, NativeAppInstallAd.OnAppInstallAdLoadedListener {

    private String placementId;
    private AdLoader adLoader;

    public AdMobNativeAdProvider(Context context, Integer timeoutInterval, AdProviderDTO adProvider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, timeoutInterval, adProvider, nativeAdsManager, onAdLoadListener);
        placementId = adProvider.getAppId();
    }

    /**
     * Probes for the Google Mobile Ads SDK by class name, so callers can avoid this provider when
     * that SDK is not in the app.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void loadAd(int adCount) {

        // A missing or empty id is reported through the load listener rather than thrown, so the
        // caller's retry logic treats it like any other failure.
        if (placementId == null || placementId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("AdMob native load fail. placementId is empty", this);
            return;
        }

        // A non-null loader means an earlier request has not reported back yet; the new call fails
        // instead of starting a parallel request.
        if (adLoader != null) {
            onAdLoadListener.onLoadAdFailed("AdMob was already instantiated", this);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, provider.getAppId());
        builder.forContentAd(this);
        builder.forAppInstallAd(this);

        // The failure listener clears adLoader after reporting, so a later loadAd can start a
        // fresh request.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Error code 3 is AdMob's "no fill"
                String errorMessage = errorCode == 3 ? "No Fill" : "AdMob: " + errorCode;
                NativeAdProvider adProvider = AdMobNativeAdProvider.this;
                adProvider.onAdLoadListener.onLoadAdFailed(errorMessage, adProvider);
                adLoader = null;
            }
        }).build();

        WelviToContext context = nativeAdsManager.getWelviToContext();

        // Each targeting value is optional; a birthday or location that is missing or cannot be
        // converted leaves that field unset on the request.
        String birthday = context.getTargetingParam("birthday");
        String gender = context.getTargetingParam("gender");
        String latStr = context.getTargetingParam("latitude");
        String lonStr = context.getTargetingParam("longitude");

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        Date d = TargetingParam.birthdayToDate(birthday);
        if (d != null) {
            requestBuilder.setBirthday(d);
        }

        // Only the exact lowercase strings female and male set a gender; any other value sends no
        // gender.
        if (gender != null && gender.equals("female")) {
            requestBuilder.setGender(AdRequest.GENDER_FEMALE);
        } else if (gender != null && gender.equals("male")) {
            requestBuilder.setGender(AdRequest.GENDER_MALE);
        }

        Location location = TargetingParam.getLocation(latStr, lonStr);
        if (location != null) {
            requestBuilder.setLocation(location);
        }

        adLoader.loadAd(requestBuilder.build());
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // The single ad is wrapped and passed through the inherited getAds before success is
        // reported; clearing adLoader afterwards reopens the provider for the next loadAd.
        adLoadSuccess(getAds(new AdMobNativeAd(context, nativeContentAd)));
        adLoader = null;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        adLoadSuccess(getAds(new AdMobNativeAd(context, nativeAppInstallAd)));
        adLoader = null;
    }
}
