/*
 * Abstract base that links one ad network SDK to the InterstitialAdsManager for a single ad type.
 * It keeps a numeric state and turns SDK events (load success or failure, show, click, close,
 * reward) into manager notifications. initializeProviderSDK runs the API-level check and the
 * subclass's init on the UI thread, then moves the state from 0 to 1. A crash or load failure sets
 * state 2 and asks the manager to start the next provider, once per entry into that state.
 * loadSuccess sets state 3, which isAvailable requires and which subclasses combine with their own
 * readiness checks.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.os.Build;

import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class InterstitialProviderBase implements InterstitialProvider {
    /**
     * Holds the activity weakly and is set only by initializeProviderSDK, so before that the RTB
     * callbacks pass null to the manager. It is private, so same-named fields in subclasses are
     * separate fields.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    /**
     * Fullscreen Ad type.
     */
    public String mAdType = "interstitial";
    /**
     * Provider state:
     * 0 : not initialized yet
     * 1 : initialized, no ad loaded yet
     * 2 : initialization or loading failed
     * 3 : ad loaded and available
     */
    public int initializationState = 0;

    /**
     * Settings of every ad type keyed by type name ("video", "interstitial", "reward", "banner"
     * are read by subclasses), kept whole so a provider can use other types' settings.
     */
    public Map<String, AdProviderDTO> provider;
    public AdProviderDTO providerDTO;
    public InterstitialAdsManager interstitialAdsManager;

    public InterstitialProviderBase(String adType, Map<String, AdProviderDTO> provider,
                                    InterstitialAdsManager iatManager) {
        mAdType = adType;
        this.provider = provider;
        // Precondition: the map must hold an entry for adType, since most methods call
        // getProvider().getProviderName() on the result.
        this.providerDTO = (AdProviderDTO) provider.get(adType);
        interstitialAdsManager = iatManager;
    }

    public void click() {
        interstitialAdsManager.notifyInterstitialClicked(this);
    }

    public void close() {
        interstitialAdsManager.notifyInterstitialClosed(mAdType, getProvider().getProviderName());
    }

    public void failureInitRTBProvider(String errorCode) {
        // loadFail runs first so the state is already 2 and the next provider is started before
        // the manager's RTB failure handling sees this provider.
        loadFail(errorCode);
        interstitialAdsManager.failureInitRTBProvider(mActivity.get(), this, mAdType);
    }

    public String getAdType() {
        return mAdType;
    }

    public int getInitializationState() {
        return initializationState;
    }

    public AdProviderDTO getProvider() {
        return providerDTO;
    }

    /**
     * Supported Android API min version, default is 14(ICE_CREAM_SANDWICH)
     * @return min version
     */
    public int getMinAndroidApiVer() {
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Supported Google Play Services major version, default is 10.
     * @return major version
     */
    public int getSupportedGooglePlayServicesMajorVersion() {
        return 10;
    }

    /**
     * RTB provider should return provider type.
     * @return provider ID
     */
    public int getRtbProviderId() {
        // Non-RTB providers report 0; ProviderWelviTo returns the id from its last load success.
        return 0;
    }

    public void initializeProviderSDK(Activity mainActivity, String zone) {
        // Stored before posting so the RTB success and failure paths can hand this activity to the
        // manager.
        mActivity = new WeakReference<>(mainActivity);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a subclass keeping the default minimum of 14 (ICE_CREAM_SANDWICH) on a
                // device at API 10 fails here with a message naming the provider and 14, and init
                // is never called.
                if (Build.VERSION.SDK_INT < getMinAndroidApiVer()) {
                    loadFail(String.format("%s support only android api %s or higher",
                            getProvider().getProviderName(), String.valueOf(getMinAndroidApiVer())));
                    return;
                }
                try {
                    init(mainActivity, zone);
                    AdsATALog.i(String.format("#PROVIDER =%s=(%s) INSTANTIATED",
                            getProvider().getProviderName(), mAdType));
                    // Only 0 moves to 1, so a success (3) or failure (2) reported synchronously
                    // from inside init is not overwritten.
                    if (initializationState == 0) {
                        initializationState = 1;
                    }
                } catch (Exception e) {
                    interstitialAdsManager.initializeProviderCrash(InterstitialProviderBase.this);
                    if (initializationState != 2) {
                        initializationState = 2;
                        interstitialAdsManager.startInitializationNextProvider();
                    }
                } catch (Error e) {
                    interstitialAdsManager.initializeProviderCrash(InterstitialProviderBase.this);
                    if (initializationState != 2) {
                        initializationState = 2;
                        interstitialAdsManager.startInitializationNextProvider();
                    }
                }
            }
        });
    }

    /**
     * RTB ad providers return true
     * @return RTB support for provider
     */
    public boolean isRTB() {
        return false;
    }

    public abstract void init(Activity mainActivity, String zone);

    public boolean isAvailable(String adType) {
        // The adType argument is ignored here; subclasses add checks on their own ad objects.
        return initializationState == 3;
    }

    public void loadFail(String errorCode) {
        // The next provider is started only on the change into state 2, so repeated failures do
        // not start several providers; the log line is still written each time.
        if (initializationState != 2) {
            initializationState = 2;
            interstitialAdsManager.startInitializationNextProvider();
        }
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD UNAVAILABLE. Error code: %s",
                getProvider().getProviderName(), mAdType, errorCode));
    }

    public void loadSuccess() {
        // State 3 is set before the manager is told, so the base part of isAvailable already holds
        // during providerLoadedSuccess.
        initializationState = 3;
        interstitialAdsManager.providerLoadedSuccess(this, mAdType);
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD AVAILABLE ", getProvider().getProviderName(), mAdType));
        // The manager decides whether this is the first load; if so the first-load notification
        // follows the success notice.
        if (interstitialAdsManager.isFirstAdLoad()) {
            interstitialAdsManager.notifyFirstInterstitialLoad(getProvider().getProviderName());
        }
    }

    public void rewardComplete() {
        interstitialAdsManager.notifyRewardedCompleted(getProvider().getProviderName());
    }

    public void showFailed() {
        InterstitialListener interstitialListener = interstitialAdsManager.getWelviToContext().getInterstitialListener();
        // With no listener registered, a show failure is not reported further.
        if (interstitialListener != null) {
            interstitialListener.onInterstitialFailedToShow(mAdType);
        }
    }

    public void start() {
        interstitialAdsManager.notifyInterstitialStarted(mAdType, getProvider().getProviderName());
    }

    public void successInitRTBProvider() {
        loadSuccess();
        interstitialAdsManager.successInitRTBProvider(mActivity.get(), this, mAdType);
    }

    /**
     * No-op by default; none of the shown subclasses override it.
     */
    public void dismiss() {

    }
}
