/*
 * Holds the central per-session state of the SDK: it owns the ad managers, each built with a
 * reference back to this object, and stores provider settings by provider name and unit type,
 * along with disabled providers, targeting values, GDPR consent and session timing. setContext
 * must run before anything that reads the activity, because it checks the Google Play Services
 * version and picks the host plugin from that activity. prepareProviders then loads the provider
 * settings and flags from a JSON object. resumeSession and pauseSession share resumeTime and
 * pauseTime to measure session length, which getSessionTimeSec reads.
 */
package co.welvito.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import co.welvito.adbanner.BannerAdsManager;
import co.welvito.init.WelviTo;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialListener;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;
import co.welvito.nativeads.NativeAdsManager;
import co.welvito.nativeads.OnNativeAdsAvailabilityListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class WelviToContext {
    /**
     * Only the major part of the installed Google Play Services version is compared with this; the
     * ".2.0" suffix appears only in log text.
     */
    public static final int MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT = 10;
    private String adId;
    private String welvitoSdkKey;
    private WelviToSdkPlugin welvitoSdkPlugin;
    private WelviToPluginName pluginName;
    private Activity gContext;
    /**
     * These are Boolean wrappers that isWaterFallInitialized() and isModerated() unbox, so storing
     * null through their setters makes those getters throw NullPointerException.
     */
    private Boolean isWaterFallInitialized = false;
    private Boolean isModerated = false;
    private Boolean isInHouseUsed = false;
    private RewardedAdValues currencySettings = new RewardedAdValues("", "0");
    private InterstitialListener interstitialListener;
    private boolean isGDPRApplicable = false;
    private GDPRUserConsent gdprUserConsent = GDPRUserConsent.UNDEFINED;
    private InterstitialAdsManager imageAdsManager;
    private InterstitialAdsManager interstitialAdsManager;
    private InterstitialAdsManager videoAdsManager;
    private InterstitialAdsManager rewardedAdsManager;
    private NativeAdsManager nativeAdsManager;
    private BannerAdsManager bannerAdsManager;
    /**
     * Provider entries in the order each name was first put; each entry maps a unit type to that
     * provider's settings.
     */
    private List<ProviderItem> providersList;
    private Map<String, List<String>> providersQueues;
    private Map<String, String> targetingParams;
    private OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener;
    /**
     * Maps a provider name to the unit types turned off for it; each list holds a given unit type
     * at most once.
     */
    private Map<String, List<String>> disabledProviders;
    private boolean mute = false;
    private Map<String, CacheSettings> waterfallCacheSettings;

    /**
     * Epoch milliseconds, with -1 meaning not set. resumeTime is the session start, moved forward
     * over short pauses, and pauseTime is the last pause, which is cleared on resume.
     */
    private long resumeTime = -1;
    private long pauseTime = -1;

    /**
     * Rejects a null argument. The four InterstitialAdsManager fields are four distinct instances.
     */
    public WelviToContext(WelviTo adce) {
        if (adce == null)
            throw new IllegalArgumentException("WelviTo can't be null");
        interstitialAdsManager = new InterstitialAdsManager(this);
        imageAdsManager = new InterstitialAdsManager(this);
        videoAdsManager = new InterstitialAdsManager(this);
        rewardedAdsManager = new InterstitialAdsManager(this);
        nativeAdsManager = new NativeAdsManager(this);
        bannerAdsManager = new BannerAdsManager(this);
        providersList = new ArrayList<>();
        providersQueues = new HashMap<>();
        targetingParams = new HashMap<>();
        disabledProviders = new HashMap<>();
        waterfallCacheSettings = new HashMap<>();
    }

    /**
     * Must run before resumeSession clears pauseTime, because it reads that pause timestamp.
     * Pauses of 30 seconds or less are cut out of the session. Example: resume at 1000 ms, pause
     * at 11000, resume at 21000 gives a 10000 ms gap, so resumeTime becomes 11000, and at 31000
     * the session reads 20 seconds. A longer pause sends a log event and restarts the timer at the
     * current time. A first resume starts the timer, and a resume with no pause in between changes
     * nothing.
     */
    private void checkNeedLogSessionTime() {
        long curTime = new Date().getTime();
        long resTime = 0;
        long pauTime = 0;
        boolean isValidResumeTime = false;
        boolean isValidPauseTime = false;

        if (resumeTime != -1) {
            resTime = resumeTime;
            isValidResumeTime = true;
        }

        if (pauseTime != -1) {
            pauTime = pauseTime;
            isValidPauseTime = true;
        }
        if(isValidPauseTime) {
            pauTime = curTime - pauTime;
        }

        if (isValidResumeTime && isValidPauseTime && (pauTime <= 30000L)) {
            // If SDK didn't pause for too long - resume previous timer
            resumeTime = resTime + pauTime;
        } else
        if (isValidResumeTime && isValidPauseTime && pauTime > 30000L) {
            // If SDK paused for too long - log current session time; create new timer
            LogApi.send(this, "banner", false, false, -91, 0, 0, 73628, null, null);
            resumeTime = new Date().getTime();
        } else
        if (!isValidResumeTime) {
            // Create timer
            resumeTime = new Date().getTime();
        }
    }

    /**
     * The plugin is decided once, and a plugin already set, for example by setPluginName, makes
     * this a no-op. Otherwise an explicit pluginName wins over the manifest meta-data key
     * "welvito.sdk.plugin".
     */
    private void loadMetadata() {
        if (welvitoSdkPlugin != null)
            return;

        // Set before the try, so every caught failure and a missing key still leave ANDROID;
        // fromName also maps null and unknown names to ANDROID.
        welvitoSdkPlugin = WelviToSdkPlugin.ANDROID;
        try {
            String sdkPlugin = pluginName != null
                    ? pluginName.getValue()
                    : gContext.getPackageManager().getApplicationInfo(gContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("welvito.sdk.plugin");

            if (sdkPlugin == null)
                Log.e("WelviToSDK", "Failed to load meta-data, NameNotFound: welvito.sdk.plugin");

            welvitoSdkPlugin = WelviToSdkPlugin.fromName(sdkPlugin);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("WelviToSDK", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch(NullPointerException e) {
            Log.e("WelviToSDK", "Failed to load meta-data, NullPointer: " + e.getMessage());
        } catch (RuntimeException e) {
            Log.e("WelviToSDK", "Failed to load meta-data, NullPointer: " + e.getMessage());
        } catch (Exception e) {
            Log.e("WelviToSDK", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    public void checkGooglePlayServicesVersion() {
        // getGooglePlayServicesVersion returns "0.0" when there is no context or the package is
        // absent, so the null branch covers only a null versionName.
        String version = getGooglePlayServicesVersion();
        if (version == null) {
            AdsATALog.e(MessageFormat.format(
                    "Undefined Google Play Services version. Please check for include google play services library {0}+",
                    MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT + ".2.0"
            ));
            return;
        }

        String parts[]  = version.split("\\.");
        // Only the text before the first dot is parsed: "11.8.45" gives 11, which passes, and
        // "0.0" gives 0, which is logged as too old.
        int versionPrefix = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
        if (versionPrefix < MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT) {
            AdsATALog.e(
                MessageFormat.format(
                    "Google Play Services version is {0}. It must be {1} or higher",
                    version,
                    MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT + ".2.0"
            ));
        }
    }

    public void disableProvider(String providerName, String unitType) {
        List<String> list = disabledProviders.get(providerName);
        if (list == null) {
            list = new ArrayList<>();
            disabledProviders.put(providerName, list);
        }
        if (!list.contains(unitType)) {
            list.add(unitType);
        }

    }

    public Activity getActivity() {
        return gContext;
    }

    public String getAdId() {
        return adId;
    }

    public BannerAdsManager getBannerAdsManager() {
        return bannerAdsManager;
    }

    public Context getContext() {
        return gContext;
    }

    public RewardedAdValues getCurrencySettings() {
        return currencySettings;
    }

    public GDPRUserConsent getGdprUserConsent() {
        return gdprUserConsent;
    }

    public String getGooglePlayServicesVersion() {
        Context context = this.getContext();

        if (context == null) {
            return "0.0";
        }

        String version = "0.0";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Google Play Services not installed
        }

        return version;
    }

    public InterstitialAdsManager getImageAdsManager() {
        return imageAdsManager;
    }

    public InterstitialAdsManager getInterstitialAdsManager() {
        return interstitialAdsManager;
    }

    public InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public NativeAdsManager getNativeAdsManager() {
        return nativeAdsManager;
    }

    public OnNativeAdsAvailabilityListener getOnNativeAdsAvailabilityListener() {
        return onNativeAdsAvailabilityListener;
    }

    /**
     * Scans the list, matching by reference or by equals, so a null adId finds an entry stored
     * under a null name. Returns that entry's own map, or null when no entry matches.
     */
    public Map<String, AdProviderDTO> getProvider(String adId) {
        Map<String, AdProviderDTO> types = null;
        for(ProviderItem item : providersList) {
            if(item.name == adId || (item.name != null && item.name.equals(adId))) {
                types = item.types;
                break;
            }
        }
        if (types != null)
            return types;

        return null;
    }

    /**
     * Uses the same lookup as above, and returns null when the provider is unknown or has no
     * settings for unitType.
     */
    public AdProviderDTO getProvider(String adId, String unitType) {
        Map<String, AdProviderDTO> types = null;
        for(ProviderItem item : providersList) {
            if(item.name == adId || (item.name != null && item.name.equals(adId))) {
                types = item.types;
                break;
            }
        }
        if (types != null) {
            return types.get(unitType);
        }
        return null;
    }

    public List<ProviderItem> getProvidersList() {
        return providersList;
    }

    public Map<String, List<String>> getProvidersQueues() {
        return providersQueues;
    }

    public InterstitialAdsManager getRewardedAdsManager() {
        return rewardedAdsManager;
    }

    public String getSdkKey() {
        return welvitoSdkKey;
    }

    public WelviToSdkPlugin getSdkPlugin() {
        return welvitoSdkPlugin;
    }

    /**
     * Example: resumed at 10000 ms and paused at 70000 gives 60. While the session is still
     * running, the time since resumeTime is used, which already excludes short pauses.
     */
    public int getSessionTimeSec() {
        if (resumeTime == -1) {
            // Session time not started
            return 0;
        } else
        if (pauseTime == -1) {
            // Still running - get period of how long running
            return (int) ((new Date().getTime() - resumeTime) / 1000);
        } else {
            // Get official period
            return (int) ((pauseTime - resumeTime) / 1000);
        }
    }

    public String getTargetingParam(String key) {
        return targetingParams.get(key);
    }

    public Map<String, String> getTargetingParams() {
        return targetingParams;
    }

    public InterstitialAdsManager getVideoAdsManager() {
        return videoAdsManager;
    }

    public Map<String, CacheSettings> getWaterfallCacheSettings() {
        return waterfallCacheSettings;
    }

    public boolean isGDPRApplicable() {
        // True only when the server flag from prepareProviders is set and setUserConsent has been
        // called with either answer.
        return isGDPRApplicable && gdprUserConsent != GDPRUserConsent.UNDEFINED;
    }

    /**
     * A providerMinVersion of 0, or a null version, is never valid. Otherwise providerMinVersion
     * is compared only with the threshold 10 to choose a side: below 10 requires an installed
     * major version below 10, and 10 or more requires an installed major version of 10 or more.
     * Example: providerMinVersion 12 with "11.5.0" is valid, while providerMinVersion 9 with the
     * same version is not.
     */
    public boolean isGooglePlayServicesValidForProvider(int providerMinVersion) {
        String version = getGooglePlayServicesVersion();
        if (version == null || providerMinVersion == 0) {
            return false;
        }

        String parts[]  = version.split("\\.");
        int versionPrefix = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;

        if (providerMinVersion < MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT) {
            return versionPrefix < MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT;
        } else {
            return versionPrefix >= MIN_GOOGLE_PLAY_SERVICES_VERSION_SUPPORT;
        }
    }

    public Boolean isInHouseUsed() {
        return isInHouseUsed;
    }

    public boolean isModerated() {
        return isModerated;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isProviderDisabled(String providerName, String unitType) {
        List<String> list = disabledProviders.get(providerName);
        if (list == null) {
            return false;
        }
        if (list.contains(unitType)) {
            return true;
        }
        return false;
    }

    public boolean isWaterFallInitialized() {
        return isWaterFallInitialized;
    }

    public void pauseSession() {
        pauseTime = new Date().getTime();
    }

    /**
     * Reads isGDPR_applicable and mute with false as the default, then lets AdProviderParser read
     * the same object, and finally replaces currencySettings with the "reward" section.
     */
    public void prepareProviders(JSONObject providersObject) {
        isGDPRApplicable = providersObject.optBoolean("isGDPR_applicable", false);
        mute = providersObject.optBoolean("mute", false);
        AdProviderParser parser = new AdProviderParser(this);
        parser.parse(providersObject);
        currencySettings = AdProviderParser.parseCurrencySettings(providersObject, "reward");
    }

    /**
     * Finds or creates the entry for adId using the same match as getProvider; a second DTO for
     * the same unit type replaces the first.
     */
    public void putProvider(String adId, String unitType, AdProviderDTO providerDto) {
        Map<String, AdProviderDTO> types = null;
        for(ProviderItem item : providersList) {
            if(item.name == adId || (item.name != null && item.name.equals(adId))) {
                types = item.types;
                break;
            }
        }
        if (types == null) {
            types = new HashMap<>();
            ProviderItem newItem = new ProviderItem();
            newItem.name = adId;
            newItem.types = types;
            providersList.add(newItem);
        }
        types.put(unitType, providerDto);
    }

    /**
     * checkNeedLogSessionTime runs first so that it still sees the pause timestamp. Clearing
     * pauseTime afterwards makes getSessionTimeSec treat the session as running.
     */
    public void resumeSession() {
        checkNeedLogSessionTime();
        pauseTime = -1;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The activity is stored first because both following calls read it. loadMetadata does nothing
     * once a plugin has been chosen, so only the first call, or an earlier setPluginName, decides
     * the plugin.
     */
    public void setContext(Activity context) {
        this.gContext = context;

        checkGooglePlayServicesVersion();
        loadMetadata();
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setIsModerated(Boolean isModerated) {
        this.isModerated = isModerated;
    }

    public void setIsWaterFallInitialized(Boolean isWaterFallInitialized) {
        this.isWaterFallInitialized = isWaterFallInitialized;
    }

    public void setOnNativeAdsAvailabilityListener(OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener) {
        this.onNativeAdsAvailabilityListener = onNativeAdsAvailabilityListener;
    }

    public void setPluginName(WelviToPluginName pluginName) {
        this.pluginName = pluginName;
        // Storing a plugin here makes a later loadMetadata skip the manifest. A null pluginName
        // throws NullPointerException, and an unknown value becomes ANDROID.
        welvitoSdkPlugin = WelviToSdkPlugin.fromName(pluginName.getValue());
    }

    public void setSdkKey(String welvitoSdkKey) {
        this.welvitoSdkKey = welvitoSdkKey;
    }

    public void setTargetingParam(String key, String value) {
        this.targetingParams.put(key, value);
    }

    public void setUserConsent(boolean consent) {
        gdprUserConsent = consent ? GDPRUserConsent.CONSENT : GDPRUserConsent.NOT_CONSENT;
    }

    /**
     * Sets the flag that the no-argument isInHouseUsed() overload returns.
     */
    public void isInHouseUsed(Boolean isInHouseUsed) {
        this.isInHouseUsed = isInHouseUsed;
    }

    /**
     * This is an inner, non-static class, so each instance also keeps a reference to the
     * WelviToContext that created it.
     */
    public class ProviderItem {
        public String name;
        public Map<String, AdProviderDTO> types;
    }

}
