/*
 * Loads one native ad through the StartApp SDK for the native ads manager and reports the result
 * to the load listener. The constructor needs an Activity and two non-empty keys. It passes GDPR
 * consent to the SDK when required, starts the SDK and turns off its splash and auto-interstitial;
 * any precondition failure is reported to the listener at once. loadAd builds targeting
 * preferences from the shared WelviToContext and starts one SDK request with this object as the
 * callback. The SDK ad field marks a pending request, and both callbacks clear it so a later
 * loadAd can run.
 */
package co.welvito.nativeads;

import android.app.Activity;
import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAdProvider extends NativeAdProvider implements AdEventListener {

    // SDK ad; the same-package StartAppNativeAd is the wrapper handed to the manager
    private com.startapp.android.publish.ads.nativead.StartAppNativeAd startAppNativeAd;

    public StartAppNativeAdProvider(Context context, Integer weight, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener listener) {
        super(context, weight, provider, nativeAdsManager, listener);
        // The SDK init below needs an Activity, so any other Context fails here and skips init,
        // though the object is still constructed.
        if (!(context instanceof Activity)) {
            listener.onLoadAdFailed("StartApp native load fail. Need Activity", this);
            return;
        }
        // The DTO's app key is used as the StartApp app id and its app id as the developer id;
        // both must be non-empty before the SDK is started.
        String appId = provider.getAppKey();
        String developerId = provider.getAppId();
        if(appId != null && appId.length() != 0 && developerId != null && developerId.length() != 0){
            WelviToContext welviToContext = nativeAdsManager.getWelviToContext();
            // Consent is recorded for three separate consent types only when GDPR applies. The
            // flag is true only for GDPRUserConsent.CONSENT, so every other consent value is
            // recorded as refusal.
            if(welviToContext.isGDPRApplicable()){
                long timeSeconds = System.currentTimeMillis();
                StartAppSDK.setUserConsent(context, "ACCESS_FINE_LOCATION", timeSeconds, welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
                StartAppSDK.setUserConsent(context, "ACCESS_COARSE_LOCATION", System.currentTimeMillis(), welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
                StartAppSDK.setUserConsent(context, "EULA", System.currentTimeMillis(), welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
            }
            StartAppSDK.init((Activity)context, appId, developerId, false);
            // Stops the SDK from showing a splash screen or automatic interstitials on its own, so
            // it shows only what this provider requests.
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        } else {
            listener.onLoadAdFailed("StartApp native load fail. appId or developerId is empty",this);
        }
    }

    /**
     * Reports whether the StartApp SDK is on the classpath by looking up its native ad class by
     * name, without linking to it.
     */
    public static boolean isProviderInstalled(){
        try {
            Class.forName("com.startapp.android.publish.ads.nativead.StartAppNativeAd");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(int nativeAdsCnt) {
        // A pending request makes the second call fail instead of starting another SDK load.
        if (startAppNativeAd != null) {
            super.onAdLoadListener.onLoadAdFailed("StartApp is alreay instantiated",this);
            return;
        }

        WelviToContext welviToContext = nativeAdsManager.getWelviToContext();
        String age = welviToContext.getTargetingParam("age");
        String keywords = welviToContext.getTargetingParam("keywords");
        String gender = welviToContext.getTargetingParam("gender");
        String locationLatitude = welviToContext.getTargetingParam("latitude");
        String locationLongitude = welviToContext.getTargetingParam("longitude");

        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences();

        // Targeting values arrive as strings; Double.parseDouble turns "48.5" into 48.5 but throws
        // NumberFormatException on text that is not a number.
        if(locationLatitude != null){
            nativeAdPreferences.setLatitude(Double.parseDouble(locationLatitude));
        }
        if(locationLongitude != null){
            nativeAdPreferences.setLongitude(Double.parseDouble(locationLongitude));
        }
        if(age != null){
            nativeAdPreferences.setAge(age);
        }
        if(keywords != null){
            nativeAdPreferences.setKeywords(keywords);
        }
        // Only the exact lowercase strings "male" and "female" set a gender; "Male" or any other
        // value leaves it unset.
        if(gender != null && gender.equals("male")){
            nativeAdPreferences.setGender(SDKAdPreferences.Gender.MALE);
        } else if(gender != null && gender.equals("female")) {
            nativeAdPreferences.setGender(SDKAdPreferences.Gender.FEMALE);
        }

        startAppNativeAd = new com.startapp.android.publish.ads.nativead.StartAppNativeAd(super.context);
        // The SDK answers through onReceiveAd or onFailedToReceiveAd on this object.
        startAppNativeAd.loadAd(nativeAdPreferences, this);
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        String failMessage = "StartApp: " + ad.getErrorMessage();
        super.onAdLoadListener.onLoadAdFailed(failMessage,this);
        startAppNativeAd = null;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Only the first returned ad is wrapped, whatever count was passed to loadAd; an empty
        // list counts as a failure.
        ArrayList<NativeAdDetails> nativeAdDetailses = startAppNativeAd.getNativeAds();
        if(nativeAdDetailses.size() > 0){
            adLoadSuccess(super.getAds(new StartAppNativeAd(super.context,nativeAdDetailses.get(0))));
        } else {
            String failMessage = "StartApp: " + ad.getErrorMessage();
            super.onAdLoadListener.onLoadAdFailed(failMessage,this);
        }
        // Cleared on both paths so the next loadAd is not rejected as already running.
        startAppNativeAd = null;
    }
}
