/*
 * Loads native ads through the InMobi SDK. The constructor requires an Activity context. With one,
 * it initialises the SDK, adding a GDPR consent object when the shared WelviToContext says GDPR
 * applies, and stores the placement id. Without one, it reports failure at once. loadAd builds an
 * InMobiNative bound to the inner AdEventListener. That listener wraps a loaded ad in
 * InMobiNativeAd or reports the error, and clears nativeAd in both cases so that a later loadAd is
 * accepted.
 */
package co.welvito.nativeads;

import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION_CODES;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.init.WelviTo;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiNativeAdProvider extends NativeAdProvider {
    /**
     * Set only while a request is pending; loadAd uses it to refuse overlapping loads.
     */
    private InMobiNative nativeAd;
    /**
     * Created once in the constructor and shared by every InMobiNative this provider builds.
     */
    private NativeAdEventListener nativeAdEventListener;
    private String placementId;

    /**
     * Only the load-succeeded and load-failed callbacks act; the others are deliberately empty, so
     * clicks and impressions are not reported from here.
     */
    class AdEventListener extends NativeAdEventListener {
        AdEventListener() {
        }

        /**
         * The list built by getAds goes to adLoadSuccess before the reference is dropped, which
         * reopens loadAd for the next request.
         */
        public void onAdLoadSucceeded(InMobiNative nativeAd) {
            InMobiNativeAd providerAd = new InMobiNativeAd(InMobiNativeAdProvider.this.context, nativeAd);
            InMobiNativeAdProvider.this.adLoadSuccess(InMobiNativeAdProvider.this.getAds(providerAd));
            InMobiNativeAdProvider.this.nativeAd = null;
        }

        public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus requestStatus) {
            String errMsg = "InMobi: " + requestStatus.getMessage();
            // NO_FILL maps to the shared "No Fill" message; other statuses keep the SDK message
            // behind an "InMobi: " prefix.
            if (requestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                errMsg = "No Fill";
            }
            InMobiNativeAdProvider.this.onAdLoadListener.onLoadAdFailed(errMsg, InMobiNativeAdProvider.this);
            InMobiNativeAdProvider.this.nativeAd = null;
        }

        public void onAdReceived(InMobiNative inMobiNative) {
        }

        public void onAdClicked(InMobiNative inMobiNative) {
        }

        public void onAdImpressed(InMobiNative inMobiNative) {
        }

        public void onAdStatusChanged(InMobiNative nativeAd) {
        }

        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        }

        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
        }

        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
        }

        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
        }

        public void onRequestPayloadCreated(byte[] bytes) {
        }

        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
        }
    }

    public InMobiNativeAdProvider(Context context, Integer i, AdProviderDTO adProvider, NativeAdsManager nativeAdsManager, OnAdLoadListener listener) {
        super(context, i, adProvider, nativeAdsManager, listener);
        this.nativeAdEventListener = new AdEventListener();
        // loadAd later casts context to Activity, so that cast depends on this check.
        if (context instanceof Activity) {
            if (WelviTo.isLoggingEnabled()) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
            WelviToContext welviToContext = nativeAdsManager.getWelviToContext();
            JSONObject consent;
            if (welviToContext.isGDPRApplicable()) {
                consent = new JSONObject();
                try {
                    // The flag is true only when the stored consent equals CONSENT; any other
                    // value gives false. If put throws, the exception is only printed and init
                    // still runs with whatever entries were added.
                    consent.put("gdpr_consent_available", welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
                    consent.put("gdpr", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InMobiSdk.init(context, adProvider.getAppId(), consent);
            } else {
                InMobiSdk.init(context, adProvider.getAppId());
            }
            this.placementId = adProvider.getAppKey();
            return;
        }
        // Reported straight from the constructor. placementId stays null, so a later loadAd fails
        // with the empty-placement message instead of reaching the Activity cast.
        listener.onLoadAdFailed("InMobi native load fail. Need Activity", this);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.inmobi.ads.InMobiNative");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void loadAd(int idx) {
        if (this.placementId == null || this.placementId.length() == 0) {
            this.onAdLoadListener.onLoadAdFailed("InMobi native load fail. PLACEMENT_ID is empty", this);
        } else if (this.nativeAd != null) {
            this.onAdLoadListener.onLoadAdFailed("InMobi is already instantiated", this);
        } else {
            // The placement id must be numeric. Otherwise Long.parseLong throws
            // NumberFormatException out of loadAd before nativeAd is assigned, so nativeAd stays
            // null.
            this.nativeAd = new InMobiNative((Activity) this.context, Long.parseLong(this.placementId), this.nativeAdEventListener);
            WelviToContext welviToContext = this.nativeAdsManager.getWelviToContext();
            this.nativeAd.setKeywords(welviToContext.getTargetingParam("keywords"));
            this.nativeAd.load();
        }
    }

    /**
     * API level 15 (Android 4.0.3) is reported as the lowest version this provider supports.
     */
    public int getMinAndroidApiVer() {
        return VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
}
