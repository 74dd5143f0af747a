/*
 * Runs an interstitial waterfall over a provider list that an
 * InterstitialAdProviderPopulateAdapter fills in priority order. After createProviderPriorityLists
 * builds the list, providers are started one at a time until getCacheSize of them report
 * providerLoadedSuccess. A ten-second watchdog on the main looper restarts loading while none has
 * loaded. showInterstitial walks the list from adProviderIndex and shows the first matching,
 * available provider. RTB providers are started instead and answer through successInitRTBProvider
 * or failureInitRTBProvider, which resume the same walk. Listener events are posted to the
 * activity's UI thread, and stop resets the shared counters, flags and watchdog.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import co.welvito.common.WelviToContext;
import co.welvito.common.CacheSettings;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdsManager {
    /**
     * Cache size used when the waterfall cache settings give zero or less.
     */
    private final static int ACTIVE_PROVIDER_LIMIT = 2;
    /**
     * Delay before each run of the checkInitialization watchdog.
     */
    private static final int REINIT_INTERVAL_SEC = 10;
    private WelviToContext aContext;
    private List<InterstitialProvider> adProvidersList = new ArrayList<>();
    /**
     * Cursor of the waterfall walk. It advances past each provider that cannot show and resets to
     * 0 after a show or when it runs past the end of the list.
     */
    private int adProviderIndex = 0;
    /**
     * Whether the current walk honours each provider's shouldShow limit. A walk that exhausts the
     * list with the limit on resets bans and repeats without it.
     */
    private boolean isWithLimit;
    /**
     * Fallback used when the walk finds nothing. It is the first provider after the list is built,
     * and later the latest provider that loaded or showed.
     */
    private InterstitialProvider reservedProvider = null;
    private boolean isShowing;
    private boolean initializationStarted = false;
    private boolean firstAdLoad = true;
    private boolean allInitialized = false;
    /**
     * True while an RTB provider started for a show has not reported back; showInterstitial
     * ignores requests during that time.
     */
    private boolean isInitializedWaiting = false;
    /**
     * Number of loads reported since the last reset, compared with getCacheSize to decide whether
     * to start another provider.
     */
    private int loadedProviderCount = 0;
    /**
     * Recounted by startInitializationNextProvider and compared with the list size to detect an
     * RTB-only waterfall.
     */
    private int rtbProviderCount = 0;
    /**
     * Set when a show is requested before any provider could serve it; providerLoadedSuccess
     * retries that show with zoneToShow.
     */
    private boolean tryShowWhenNotInitialized = false;
    /**
     * Zone of the last show request, reused by the RTB callbacks and by availability checks.
     */
    private String zoneToShow = null;
    private LogApi logApi;
    private String mAdType = "interstitial";
    private ScheduledExecutorService checkInitializationWorker = null;
    private ScheduledFuture checkInitializationFuture = null;

    public InterstitialAdsManager(WelviToContext welviToContextInstance) {
        if (welviToContextInstance == null)
            throw new IllegalArgumentException("WelviToContext can't be null");
        this.aContext = welviToContextInstance;
    }

    /**
     * Schedules one watchdog run after REINIT_INTERVAL_SEC. While a run is pending this returns
     * early, so repeated calls do not stack.
     */
    public void checkInitialization() {
        if (checkInitializationWorker == null) {
            checkInitializationWorker = Executors.newSingleThreadScheduledExecutor();
        }

        if (checkInitializationFuture != null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The scheduled task only posts to the main looper, so every state change of the
                // watchdog happens inside the posted runnable.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // stop() has released the worker; nothing to do.
                        if (checkInitializationWorker == null) return;
                        // Clearing the future first lets the checkInitialization call below
                        // schedule the next run.
                        checkInitializationFuture = null;
                        // The watchdog reschedules itself only while nothing has loaded. After the
                        // first load it stops until it is called again.
                        if (loadedProviderCount == 0) {
                            // If every provider has been started and none is available, the
                            // listener gets a load failure. allInitialized is then cleared so that
                            // startInitializationNextProvider will start providers again.
                            if (allInitialized && !isAvailable(mAdType, zoneToShow)) {
                                notifyInterstitialLoadFail();
                                allInitialized = false;
                            }

                            startInitializationNextProvider();

                            checkInitialization();
                        }
                    }
                });
            }
        };

        checkInitializationFuture = checkInitializationWorker.schedule(task, REINIT_INTERVAL_SEC, TimeUnit.SECONDS);
    }

    /**
     * adapter populate providers information
     *
     * @param adType
     * @param adapter
     */
    public void createProviderPriorityLists(String adType, InterstitialAdProviderPopulateAdapter adapter, boolean initializeAllProviders) {
        AdsATALog.i(String.format("WelviToSDK: %s module initialization started.", adType));
        try {
            // Resets the cursor and the RTB count and replaces the list. loadedProviderCount and
            // allInitialized keep their values until stop.
            mAdType = adType;
            adProviderIndex = 0;
            rtbProviderCount = 0;

            adProvidersList = new ArrayList<>();

            adapter.populate(adProvidersList, this);

            if (adProvidersList.size() > 0) {
                // The first, highest-priority entry serves as the fallback until a provider loads.
                reservedProvider = adProvidersList.get(0);
                if (initializeAllProviders)
                    initializeAllProviders();
                AdsATALog.i(String.format("==========\nWelviToSDK: Instantiating %sProvider with the highest eCPM...",
                        adType));
            } else {
                AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider for further initialization.",
                        adType));
            }
        } catch (NullPointerException e) {
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider for further initialization.",
                    adType));
        }
    }

    public void dismiss() {
        if (reservedProvider != null) {
            reservedProvider.dismiss();
        }
    }

    private void displayInterstitial(String adType, String zoneName) {
        // With an empty list, the request is remembered for providerLoadedSuccess. The walk below
        // then finds nothing and continues to the fallback path.
        if (!isInitialized()) {
            // remember the request so the ad can be shown once a provider has loaded
            tryShowWhenNotInitialized = true;
            zoneToShow = zoneName;

            // will send action log for showing while provider not initialize yet.
            LogApi.send(aContext, adType, false, false, 0, 1, 0, 72417, null, "2");
        }

        // The walk starts at the current cursor with the shouldShow limit on.
        if (!findProviderToShowAd(getWelviToContext().getActivity(), adType, zoneName)){
            // A listener that returns false from onInterstitialFailedToShow suppresses the
            // reserved-provider fallback.
            if (getWelviToContext().getInterstitialListener() != null && !getWelviToContext().getInterstitialListener().onInterstitialFailedToShow(adType)){
                return;
            }
            if (reservedProvider != null){
                try {
                    // An RTB fallback is only started; its result arrives through the RTB
                    // callbacks, and isInitializedWaiting blocks new show requests until then. A
                    // non-RTB fallback is shown without checking its availability.
                    if (reservedProvider.isRTB()) {
                        reservedProvider.initializeProviderSDK(getWelviToContext().getActivity(), zoneName);
                        isInitializedWaiting = true;
                    } else {
                        reservedProvider.showAd(zoneName);
                    }
                    AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= show.",
                            adType, reservedProvider.getProvider().getProviderName()));
                } catch (Exception e){
                    AdsATALog.e(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= failed show: %s",
                            adType, reservedProvider.getProvider().getProviderName(), e.getMessage()));
                }
            }
        }
    }

    private void resetBan(){
        // Calls resetBan on each provider's data before the unlimited second pass of a walk.
        for (int i = 0; i < adProvidersList.size(); i++){
            adProvidersList.get(i).getProvider().resetBan();
        }
    }

    private int getCacheSize(){
        // Reads the settings for the current ad type. For example, a configured size of 3 returns
        // 3, while 0 returns ACTIVE_PROVIDER_LIMIT, which is 2.
        CacheSettings cacheSettings = (CacheSettings) getWelviToContext().getWaterfallCacheSettings().get(getAdType());
        if (cacheSettings.getCacheSize() > 0){
            return cacheSettings.getCacheSize();
        } else {
            return ACTIVE_PROVIDER_LIMIT;
        }
    }

    public void failureInitRTBProvider(Activity activity, InterstitialProvider providerInst, String adType) {
        // Handles a failed RTB step of the walk. It logs the provider at the current cursor,
        // advances the cursor and continues the walk from the next provider.
        isInitializedWaiting = false;
        LogApi logApi = this.logApi != null ? this.logApi : getLogApi();
        logApi.send(false, false, adProviderIndex, Integer.parseInt(
                providerInst.getProvider().getProviderId()), providerInst.getRtbProviderId(), zoneToShow, 72414, null);
        adProviderIndex++;

        // Past the end with the limit on, the cursor wraps, bans are reset and the walk reruns
        // without the limit, as findProviderToShowAd does itself. Without the limit, the walk is
        // still called and returns false at its end-of-list check. With a null activity the walk
        // stops here, with the cursor already advanced.
        if (isWithLimit && adProviderIndex >= adProvidersList.size()){
            adProviderIndex = 0;
            resetBan();
            if (activity != null) {
                findProviderToShowAd(activity, adType, zoneToShow, logApi, false);
            }
        } else {
            if (activity != null) {
                findProviderToShowAd(activity, adType, zoneToShow, logApi, isWithLimit);
            }
        }
    }

    public boolean findProviderToShowAd(Activity activity, String adType, String zoneName) {
        // Starts a fresh walk with a new LogApi and the shouldShow limit on.
        return findProviderToShowAd(activity, adType, zoneName, null, true);
    }

    public WelviToContext getWelviToContext() {
        return aContext;
    }

    public String getAdType() {
        return mAdType;
    }

    public int getHighestAvailableWeight() {
        // Returns the weight of the first provider in list order that is available for zoneToShow,
        // parsed from its string form, or 0 when none is available. For example, if the first
        // entry is unavailable and the second is available with weight "40", the result is 40.
        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adapter = adProvidersList.get(i);
            if (adapter.isAvailable(zoneToShow)) {
                return Integer.parseInt(adapter.getProvider().getProviderWeight());
            }
        }
        return 0;
    }

    public void initializeAllProviders() {
        // initializationStarted gates the load notifications and updateProvidersSDK.
        // startInitializationNextProvider must run first because it recounts the RTB providers
        // that isOnlyRTBWaterfall compares with the list size. An RTB-only list gets no watchdog,
        // since its providers are started only by a show request.
        initializationStarted = true;
        startInitializationNextProvider();

        if (!isOnlyRTBWaterfall()) {
            checkInitialization();
        }
    }

    public void initializeProviderCrash(InterstitialProvider providerInst) {
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: Provider %s initialize crash.", providerInst.getProvider().getProviderName()));

        if (providerInst.getProvider() != null) {
            // -3 takes the position where waterfall calls pass the cursor.
            LogApi.send(aContext, mAdType, false, false, -3, Integer.parseInt(providerInst.getProvider().getProviderId()), providerInst.getRtbProviderId(), 72418, null, "I");
        }
    }

    public boolean isAvailable(String adType, String zoneName) {
        // An RTB-only list reports true at once, because RTB availability is known only after a
        // provider is started for a show. An empty list also passes this test while
        // rtbProviderCount is 0.
        if (isOnlyRTBWaterfall()) {
            return true;
        }

        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adapter = adProvidersList.get(i);
            // "interstitial" matches providers of any ad type; any other ad type must equal the
            // provider's own.
            if (adType.equals("interstitial") || adapter.getAdType().equals(adType)) {
                if (adapter.isAvailable(zoneName)) {
                    return true;
                }
            }
        }

        // A failed check can also refill the cache. If the cache is full, nothing is available and
        // not every provider has been started, the count restarts at 0 and the next provider is
        // started.
        if (!allInitialized && loadedProviderCount == getCacheSize()) {
            loadedProviderCount = 0;
            startInitializationNextProvider();
        }

        return false;
    }

    public boolean isFirstAdLoad() {
        return firstAdLoad;
    }

    public boolean isInitializationStarted() {
        return initializationStarted;
    }

    public boolean isInitialized(){
        // True as soon as the list has entries, whether or not any of them has loaded.
        return adProvidersList.size() > 0;
    }

    public boolean isOnlyRTBWaterfall() {
        // Reflects the most recent recount in startInitializationNextProvider.
        return rtbProviderCount == adProvidersList.size();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void notifyFirstInterstitialLoad(final String adProvider) {
        // Ignored before initializeAllProviders or after stop. firstAdLoad is cleared even when no
        // listener or activity exists to notify.
        if (!initializationStarted) return;
        firstAdLoad = false;

        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWelviToContext().getInterstitialListener().onFirstInterstitialLoad(mAdType, adProvider);
                }
            });
        }
    }

    public void notifyInterstitialClicked(final InterstitialProvider providerInst) {
        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The click is logged inside the posted runnable, so it is sent only when both
                    // a listener and an activity exist.
                    LogApi logApi = InterstitialAdsManager.this.logApi != null? InterstitialAdsManager.this.logApi : getLogApi();
                    logApi.send(true, true, adProviderIndex, Integer.parseInt(
                            providerInst.getProvider().getProviderId()), providerInst.getRtbProviderId(), zoneToShow, 0, null);
                    getWelviToContext().getInterstitialListener().onInterstitialClicked(providerInst.getAdType(), providerInst.getProvider().getProviderName());
                }
            });
        }
    }

    public void notifyInterstitialClosed(final String adType, final String adProvider) {
        // Dropping the logger makes later RTB callbacks create a new one. Clearing isShowing lets
        // providerLoadedSuccess retry a pending show request.
        logApi = null;
        isShowing = false;
        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWelviToContext().getInterstitialListener().onInterstitialClosed(adType, adProvider);
                }
            });
        }
    }

    public void notifyInterstitialLoadFail() {
        // Reported with the reason "No Fill", and ignored before initializeAllProviders or after
        // stop.
        if (!initializationStarted) return;

        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWelviToContext().getInterstitialListener().onInterstitialFailLoad(mAdType, "No Fill");
                }
            });
        }
    }

    public void notifyInterstitialStarted(final String adType, final String adProvider) {
        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWelviToContext().getInterstitialListener().onInterstitialStarted(adType, adProvider);
                }
            });
        }
    }

    public void notifyRewardedCompleted(final String adProvider) {
        Activity activity = getWelviToContext().getActivity();
        if (getWelviToContext().getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAdValues currencySettings = getWelviToContext().getCurrencySettings();
                    getWelviToContext().getInterstitialListener().onRewardedCompleted(adProvider, currencySettings.getName(), currencySettings.getValue());
                }
            });
        }
    }

    public void providerLoadedSuccess(InterstitialProvider providerInst, String adType) {
        loadedProviderCount++;
        // A show requested before anything could serve it is retried now, unless an ad is already
        // on screen.
        if (tryShowWhenNotInitialized) {
            if (!isShowing()) {
                displayInterstitial(adType, zoneToShow);
            }
        }
        // Providers load one at a time until the cache is full. With a cache size of 2, the first
        // load makes the count 1 and starts the next provider. The second load makes it 2, and
        // loading pauses until a show or an availability check refills the cache.
        if (loadedProviderCount < getCacheSize()) {
            startInitializationNextProvider();
        }

        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %sProvider %s loaded success.", adType, providerInst.getProvider().getProviderName()));

        // The latest loaded provider becomes the fallback for later show requests.
        reservedProvider = providerInst;
    }

    public void showInterstitial(String zoneName) {
        // Requests made while an RTB provider is still being started are dropped, not queued.
        if (!isInitializedWaiting) {
            displayInterstitial("interstitial", zoneName);
        }
    }

    public void startInitializationNextProvider(){
        startInitializationNextProvider(true);
    }

    public void stop() {
        // Resets the waterfall counters and flags and stops the watchdog. The provider list itself
        // is kept, so isInitialized still reports true afterwards.
        initializationStarted = false;
        firstAdLoad = true;
        adProviderIndex = 0;
        reservedProvider = null;
        allInitialized = false;
        loadedProviderCount = 0;
        rtbProviderCount = 0;
        tryShowWhenNotInitialized = false;
        if (checkInitializationFuture != null) {
            // cancel(false) does not interrupt a task that is already running; the posted
            // main-thread runnable checks for the null worker instead.
            checkInitializationFuture.cancel(false);
            checkInitializationFuture = null;
        }
        if (checkInitializationWorker != null) {
            checkInitializationWorker.shutdownNow();
            checkInitializationWorker = null;
        }

        for (int i = 0; i < adProvidersList.size(); i++) {
            adProvidersList.get(i).stop();
        }
    }

    public void successInitRTBProvider(Activity activity,  InterstitialProvider providerInst, String adType) {
        // Completes an RTB step of the walk for zoneToShow. The provider is shown under the same
        // rules as the non-RTB branch of findProviderToShowAd; otherwise failureInitRTBProvider
        // continues the walk.
        isInitializedWaiting = false;
        LogApi logApi = this.logApi != null? this.logApi : getLogApi();
        if (providerInst.isAvailable(zoneToShow) && (providerInst.getProvider().shouldShow() || !isWithLimit)) {
            tryShowWhenNotInitialized = false;
            isShowing = true;
            providerInst.showAd(zoneToShow);
            providerInst.getProvider().incShow();
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.",
                    adType, adProviderIndex, providerInst.getProvider().getProviderName()));

            logApi.send(true, false, adProviderIndex,Integer.parseInt(
                    providerInst.getProvider().getProviderId()), providerInst.getRtbProviderId(), zoneToShow, 0, null);
            reservedProvider = providerInst;
            // When the last provider in the list is consumed with a full cache and some providers
            // are still unstarted, the count is set to 1 and one more provider is started, so
            // loading resumes.
            if (!allInitialized && loadedProviderCount == getCacheSize() && adProviderIndex == adProvidersList.size() - 1) {
                loadedProviderCount = 1;
                startInitializationNextProvider();
            }
            adProviderIndex = 0;
        } else {
            failureInitRTBProvider(activity, providerInst, adType);
        }
    }

    public void updateProvidersSDK(ProviderUpdateAction updateAction, Activity activity) {
        if (!initializationStarted) return;

        AdsATALog.i("WelviToSDK: "+ InterstitialAdsManager.class.getName() +".updateProvidersSDK(" + updateAction + ")");

        // Any action other than RESUME drops a pending show request.
        if (updateAction != ProviderUpdateAction.RESUME){
            tryShowWhenNotInitialized = false;
        }

        for (int i = 0; i < adProvidersList.size(); i++){
            InterstitialProvider adapter = adProvidersList.get(i);
            // State 0 is the value startInitializationNextProvider treats as not yet initialized,
            // so providers that were never started receive no update.
            if (adapter.getInitializationState() != 0){
                adapter.updateProviderSDK(updateAction, activity);
            }
        }
    }

    /**
     * Each call of this recursive walk examines the provider at adProviderIndex and either shows
     * it, or starts it if RTB, and returns true; otherwise it advances and recurses. For example,
     * take three non-RTB providers, none available, with the limit on. Indices 0, 1 and 2 are
     * re-initialized and logged, then the cursor wraps, bans reset and an unlimited pass visits 0,
     * 1 and 2 again. At index 3 the end-of-list check resets the cursor and returns false.
     */
    public boolean findProviderToShowAd(Activity activity, String adType, String zoneName, LogApi logApi, boolean withLimit) {
        // The logger is kept in the field so the RTB callbacks log within the same walk.
        this.logApi = logApi != null? logApi :  getLogApi();
        isWithLimit = withLimit;

        if (adProvidersList.size() <= 0){
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no ready %s AdProviders. Please check WelviTo.isAvailableAd(WelviTo.%s) method or use callbacks.",
                    adType, adType.toUpperCase()));
            this.logApi.send(false, false, 0, 1, 0, zoneName, 72416, null);
            return false;
        }

        // Reaching this check ends a walk without a show. It also refills the cache when the cache
        // is full and not every provider has been started.
        if (adProvidersList.size() <= adProviderIndex) {
            adProviderIndex = 0;
            if (!allInitialized && loadedProviderCount == getCacheSize()) {
                loadedProviderCount = 0;
                startInitializationNextProvider();
            }
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider. Probably was initialized wrong adType.",
                    adType));
            this.logApi.send(false, false, -2, 1, 0, zoneName, 72414, null);
            return false;
        }

        InterstitialProvider adapter = adProvidersList.get(adProviderIndex);
        // A provider of another ad type is skipped without logging. If that skip reaches the end
        // of the list, the walk ends at the check above without a second unlimited pass.
        if (!(adType.equals("interstitial") || adapter.getAdType().equals(adType))) {
            adProviderIndex++;
            return findProviderToShowAd(activity, adType, zoneName, this.logApi, withLimit);
        }

        // An RTB provider ends the walk with true even though nothing is shown yet. The zone is
        // stored so successInitRTBProvider or failureInitRTBProvider can resume.
        if (adapter.isRTB()) {
            isInitializedWaiting = true;
            zoneToShow = zoneName;
            adapter.initializeProviderSDK(activity, zoneName);
            return true;
        }

        // Without the limit, an available provider whose shouldShow is false is still shown.
        if (adapter.isAvailable(zoneName) && (adapter.getProvider().shouldShow() || !isWithLimit)) {
            tryShowWhenNotInitialized = false;
            isShowing = true;
            adapter.showAd(zoneName);
            adapter.getProvider().incShow();
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.",
                    adType, adProviderIndex, adapter.getProvider().getProviderName()));

            this.logApi.send(true, false, adProviderIndex,Integer.parseInt(
                    adapter.getProvider().getProviderId()), adapter.getRtbProviderId(), zoneName, 0, null);
            reservedProvider = adapter;
            // This follows the same refill rule as successInitRTBProvider: a show from the last
            // list position with a full cache sets the count to 1 and starts another provider.
            if (!allInitialized && loadedProviderCount == getCacheSize() && adProviderIndex == adProvidersList.size() - 1) {
                loadedProviderCount = 1;
                startInitializationNextProvider();
            }
            // The next walk starts again from the highest-priority provider.
            adProviderIndex = 0;
            return true;
        }

        // A provider that cannot show is initialized again so it may load for a later request.
        adapter.initializeProviderSDK(activity, null);
        this.logApi.send(false, false, adProviderIndex, Integer.parseInt(
                adapter.getProvider().getProviderId()), adapter.getRtbProviderId(), zoneName, 72414, null);
        adProviderIndex++;

        if (isWithLimit && adProviderIndex >= adProvidersList.size()){
            adProviderIndex = 0;
            resetBan();
            return findProviderToShowAd(activity, adType, zoneName, this.logApi, false);
        } else {
            return findProviderToShowAd(activity, adType, zoneName, this.logApi, isWithLimit);
        }
    }

    public void startInitializationNextProvider(boolean onlyNotInitialized) {
        // Each top-level call starts at most one non-RTB provider: the first in list order that is
        // uninitialized, or simply the first non-RTB one when onlyNotInitialized is false. RTB
        // providers are only counted.
        if (allInitialized) return;
        // This local shadows the field. It becomes true only when the loop reaches a last entry
        // that is non-RTB and already initialized, which means no uninitialized provider was
        // found.
        boolean allInitialized = false;
        InterstitialProvider providerInst;
        rtbProviderCount = 0;

        for (int i = 0; i < adProvidersList.size(); i++) {
            providerInst = adProvidersList.get(i);
            if (providerInst.isRTB()){
                rtbProviderCount++;
            } else {
                if (providerInst.getInitializationState() == 0 || !onlyNotInitialized) {
                    providerInst.initializeProviderSDK(aContext.getActivity(), null);
                    if (i == adProvidersList.size() - 1) {
                        // Starting the last entry marks the whole list as started, which makes
                        // later calls return at once until the watchdog or stop clears the field.
                        this.allInitialized = true;
                    }
                    // Breaking early leaves rtbProviderCount counting only the RTB entries before
                    // this provider, which keeps it below the list size because a non-RTB provider
                    // exists.
                    break;
                } else if (i == adProvidersList.size() - 1){
                    allInitialized = true;
                }
            }
        }

        if (isOnlyRTBWaterfall()){
            this.allInitialized = true;
        }

        // every provider was already started: run once more, re-initializing regardless of state
        if (allInitialized && onlyNotInitialized){
            // For example, with A, B and C all initialized, the first pass starts nothing and sets
            // the local flag. The second pass re-initializes A and breaks, and the field stays
            // false because A is not the last entry.
            startInitializationNextProvider(false);
        }
    }

    private LogApi getLogApi() {
        // Returns a new LogApi bound to the current ad type on every call.
        return new LogApi(aContext, mAdType);
    }
}
