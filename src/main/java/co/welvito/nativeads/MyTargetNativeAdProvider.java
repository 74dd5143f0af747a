/*
 * Loads one native ad through the MyTarget SDK for a configured slot and passes the result on,
 * wrapped as a MyTargetNativeAd. The constructor reads the slot id from the provider record and,
 * when GDPR applies, passes the consent choice to the SDK. loadAd builds an SDK ad object, sets
 * age and gender targeting, registers this object as the SDK listener and starts the load. The SDK
 * then calls onLoad or onNoAd, and each of these clears the in-flight ad so a new load can start.
 * Clicks reported by the SDK are forwarded to the last wrapped ad.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;

import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;
import com.my.target.nativeads.banners.NativePromoBanner;

public final class MyTargetNativeAdProvider extends NativeAdProvider implements com.my.target.nativeads.NativeAd.NativeAdListener {

    /**
     * Slot id taken from the provider's app id; loadAd parses it as an integer, e.g. "12345"
     * becomes slot 12345.
     */
    private String slotId;
    /**
     * In-flight SDK request, non-null from loadAd until the SDK answers; loadAd uses it to refuse
     * a second concurrent load.
     */
    private com.my.target.nativeads.NativeAd nativeAd;
    /**
     * Most recent wrapped ad, kept so that onClick can route the SDK click to it.
     */
    private co.welvito.nativeads.NativeAd welviToNativeAd;

    public MyTargetNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);
        slotId = provider.getAppId();

        WelviToContext aContext = nativeAdsManager.getWelviToContext();
        if (aContext.isGDPRApplicable()) {
            // Consent is true only for CONSENT; any other value, including null, sends false.
            MyTargetPrivacy.setUserConsent(aContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
        }
    }

    /**
     * The selector calls this by reflection before constructing the adapter; it returns true when
     * the SDK class is on the classpath.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.my.target.nativeads.NativeAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void loadAd(int limit) {
        if (slotId == null || slotId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("MyTarget native load fail. SLOT_ID is empty", this);
            return;
        }
        // Only one load at a time per instance: this reports a failure instead of replacing the
        // running request.
        if (nativeAd != null) {
            onAdLoadListener.onLoadAdFailed("MyTarget is already instantiated", this);
            return;
        }

        nativeAd = new com.my.target.nativeads.NativeAd(Integer.parseInt(slotId), context);

        CustomParams customParams = nativeAd.getCustomParams();
        WelviToContext aContext = nativeAdsManager.getWelviToContext();

        String age = aContext.getTargetingParam("age");
        String gender = aContext.getTargetingParam("gender");

        if (age != null) {
            // An age targeting value that is not an integer string is left out.
            try {
                customParams.setAge(Integer.parseInt(age));
            } catch (NumberFormatException e) {
                // age stays unset
            }
        }

        // MyTarget gender codes: 1 - male, 2 - female
        if (gender != null && gender.equals("male")) {
            customParams.setGender(1);
        } else if (gender != null && gender.equals("female")) {
            customParams.setGender(2);
        }

        // The listener must be registered before load() so that the result reaches onLoad or
        // onNoAd.
        nativeAd.setListener(this);
        nativeAd.load();
    }

    @Override
    public void onLoad(NativePromoBanner nativePromoBanner, com.my.target.nativeads.NativeAd nativeAd) {
        welviToNativeAd = new MyTargetNativeAd(context, nativeAd);
        // Wraps the single ad in a one-element list; adLoadSuccess also makes this provider the
        // ad's click listener.
        adLoadSuccess(getAds(welviToNativeAd));

        // Clearing the request lets the next loadAd go ahead.
        this.nativeAd = null;
    }

    @Override
    public void onNoAd(String reason, com.my.target.nativeads.NativeAd nativeAd) {
        // Prefixes the network name, e.g. a reason X is reported as "MyTarget: X".
        reason = "MyTarget: " + reason;
        onAdLoadListener.onLoadAdFailed(reason, this);
        this.nativeAd = null;
    }

    @Override
    public void onClick(com.my.target.nativeads.NativeAd ad) {
        // A click that comes before any successful load is ignored.
        if (welviToNativeAd != null) {
            welviToNativeAd.displayAndHandleClick(context);
        }
    }

    @Override
    public void onShow(com.my.target.nativeads.NativeAd nativeAd) {

    }

    @Override
    public void onVideoPlay(com.my.target.nativeads.NativeAd nativeAd) {

    }

    @Override
    public void onVideoPause(com.my.target.nativeads.NativeAd nativeAd) {

    }

    @Override
    public void onVideoComplete(com.my.target.nativeads.NativeAd nativeAd) {

    }
}
