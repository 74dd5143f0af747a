/*
 * A static entry point keeps one lazily created instance that holds the SDK's shared context and
 * ad-type initializer, and every public call goes through it. initializeSDK stores the activity,
 * plugin name, SDK key and listener in that context before starting the initializer. Ad-type
 * strings pick one of four fullscreen managers, and unknown strings fall to the interstitial one.
 * The lifecycle calls set the session flag and pass the action to all four fullscreen managers.
 * Logging and test mode are plain static flags read elsewhere.
 */
package co.welvito.init;

import android.app.Activity;
import android.content.Context;

import co.welvito.adbanner.WelviToBanner;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.WelviToContext;
import co.welvito.common.WelviToPluginName;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialListener;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.nativeads.WelviToNative;

/**
 * The SDK's facade for a host app. Format mask bits for initializeSDK: 1 image, 2 video,
 * 4 interstitial, 8 reward, 0x10 native, 0x20 banner, 0x40 audio. The SDK key is "id:secret".
 */
public final class WelviTo {
    /**
     * Lives for the whole process; getInstance is synchronized so two first callers cannot build
     * two contexts.
     */
    private static WelviTo instance;
    private static boolean loggingEnabled;
    private static boolean testModeEnabled;
    private static boolean sessionResumed;
    private static WelviToPluginName registeredPluginName;

    private final WelviToContext welviToContext;
    private final AdTypeInitializer adTypeInitializer;

    private WelviTo() {
        welviToContext = new WelviToContext(this);
        adTypeInitializer = new AdTypeInitializer(this);
    }

    /**
     * Created on first use, which can come from a banner container before initializeSDK.
     */
    private static synchronized WelviTo getInstance() {
        if (instance == null) {
            instance = new WelviTo();
        }
        return instance;
    }

    public WelviToContext getWelviToContext() {
        return welviToContext;
    }

    public static void initializeSDK(Activity activity, String appId, int adTypeMask) {
        initializeSDK(activity, appId, adTypeMask, null);
    }

    public static void initializeSDK(Activity activity, String appId, int adTypeMask, WelviToInitializationListener listener) {
        WelviTo welvito = getInstance();
        welvito.welviToContext.setContext(activity);
        // A name registered before this call is copied in here; a name registered later reaches
        // the context only on the next initializeSDK.
        if (registeredPluginName != null) {
            welvito.welviToContext.setPluginName(registeredPluginName);
        }
        welvito.welviToContext.setSdkKey(appId);
        welvito.adTypeInitializer.setInitializationListener(listener);
        // Fullscreen waterfalls start loading as soon as they are built.
        welvito.adTypeInitializer.initializeSDK(activity, adTypeMask, true);
    }

    public static WelviToContext getWelviToContextForBanner(WelviToBanner banner) {
        return getInstance().welviToContext;
    }

    private static InterstitialAdsManager getAdsManager(String adType) {
        WelviToContext context = getInstance().welviToContext;
        // A switch on a String throws NullPointerException for a null adType, and any other value
        // not listed, "interstitial" included, gets the interstitial manager.
        switch (adType) {
            case "image":
                return context.getImageAdsManager();
            case "video":
                return context.getVideoAdsManager();
            case "reward":
                return context.getRewardedAdsManager();
            default:
                return context.getInterstitialAdsManager();
        }
    }

    /**
     * adType: "interstitial", "image", "video" or "reward".
     */
    public static boolean isAvailableAd(String adType) {
        return getAdsManager(adType).isAvailable(adType, null);
    }

    public static void showInterstitialAd() {
        showInterstitialAd("interstitial");
    }

    public static void showInterstitialAd(String adType) {
        // Unlike isAvailableAd, the type only picks the manager, and showInterstitial receives
        // null.
        getAdsManager(adType).showInterstitial(null);
    }

    /**
     * Loads up to [count] native ads through the "native" waterfall; all arrive in one onLoadAd.
     */
    public static void loadNativeAds(Context context, int count, WelviToNative.AdLoadListener listener) {
        getInstance().welviToContext.getNativeAdsManager().loadAd(context, count, false, false, listener);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        getInstance().welviToContext.setInterstitialListener(listener);
    }

    public static RewardedAdValues getRewardedAdValues() {
        return getInstance().welviToContext.getCurrencySettings();
    }

    public static void setUserConsent(boolean consent) {
        getInstance().welviToContext.setUserConsent(consent);
    }

    public static void setTargetingParam(String key, String value) {
        getInstance().welviToContext.setTargetingParam(key, value);
    }

    /**
     * Kept until a context exists: called from static initialisers of mediation adapters.
     */
    public static void registerPluginName(WelviToPluginName pluginName) {
        registeredPluginName = pluginName;
    }

    private static void updateFullscreenProviders(ProviderUpdateAction action, Activity activity) {
        WelviToContext context = getInstance().welviToContext;
        // Every call updates all four managers in this fixed order, whatever mask was passed to
        // initializeSDK.
        context.getInterstitialAdsManager().updateProvidersSDK(action, activity);
        context.getImageAdsManager().updateProvidersSDK(action, activity);
        context.getVideoAdsManager().updateProvidersSDK(action, activity);
        context.getRewardedAdsManager().updateProvidersSDK(action, activity);
    }

    public static void onPause(Activity activity) {
        // The flag is cleared before the managers are paused, so anything that checks
        // isSessionResumed during the pause already sees false.
        sessionResumed = false;
        getInstance().welviToContext.pauseSession();
        updateFullscreenProviders(ProviderUpdateAction.PAUSE, activity);
    }

    public static void onResume(Activity activity) {
        // The flag is set before resuming, so providers resumed below would already see an active
        // session.
        sessionResumed = true;
        getInstance().welviToContext.resumeSession();
        updateFullscreenProviders(ProviderUpdateAction.RESUME, activity);
    }

    public static void onDestroy(Activity activity) {
        sessionResumed = false;
        // The session is not paused here; only onPause does that, and Android normally calls it
        // before destroy.
        updateFullscreenProviders(ProviderUpdateAction.DESTROY, activity);
    }

    /**
     * True only between onResume and the next onPause or onDestroy, and false before the first
     * onResume.
     */
    public static boolean isSessionResumed() {
        return sessionResumed;
    }

    public static void setLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * In test mode banners show the SDK's own status banner and native ads are test ads.
     */
    public static void setTestMode(boolean enabled) {
        testModeEnabled = enabled;
    }

    public static boolean isTestModeEnabled() {
        return testModeEnabled;
    }
}
