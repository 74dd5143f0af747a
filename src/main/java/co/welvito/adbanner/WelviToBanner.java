/*
 * Runs a waterfall over a priority-ordered list of banner providers for one container. After
 * attach() registers it, onPriorityListCreated builds the list, or a test banner in test mode, and
 * starts the provider at adProviderIndex on the main thread with a 5 s init timeout. A failure or
 * timeout calls nextProviderToShowAd(), which advances the index, wraps to 0 telling the container
 * the pass failed, and retries, waiting 15 s after each full pass and stopping after more than ten
 * passes. A success sets the static isBannerAvailable flag and resets the attempt count. The
 * index, counter and flag are touched from the main thread and from the scheduler threads.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.os.Handler;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WelviToBanner implements BannerAdsManager.OnPriorityListCreatedListener {
    /**
     * Static, so it is shared by every instance; cleared when a provider begins initializing and
     * set when one reports a loaded ad.
     */
    public static Boolean isBannerAvailable = false;

    /**
     * Used as a pass limit: retries stop once attemptNextCount divided by the list size exceeds
     * this.
     */
    private static final int ATTEMPT_COUNT = 10; // 10 ATTEMPTS
    private static final int INIT_TIMEOUT_SEC = 5; // 5 sec for init
    private static final int TIMEOUT_SEC = 15; // 15 sec

    private BannerAdsManager bannerAdsManager;
    private List<BannerProvider> adProvidersList;
    /**
     * Position of the provider currently tried; loadNextAd sets it to -1 on error so the next
     * advance lands on 0.
     */
    private int adProviderIndex;

    private BannerAdContainer bac;

    /**
     * Counts provider switches across passes; cleared on a successful load or when retries give
     * up.
     */
    private int attemptNextCount;
    private ScheduledFuture bannerReInitFuture;
    private ScheduledExecutorService bannerReInitWorker;
    private ScheduledFuture bannerInitFuture;
    private ScheduledExecutorService bannerInitWorker;

    private LogApi logApi;
    private String lastLoadedProvider;

    public WelviToBanner(BannerAdContainer bac) {
        adProvidersList = new ArrayList<>();
        adProviderIndex = 0;
        attemptNextCount = 0;

        this.bac = bac;
        this.bannerAdsManager = WelviTo.getWelviToContextForBanner(this).getBannerAdsManager();
    }

    public static boolean isBannerAvailable() {
        return isBannerAvailable;
    }

    /**
     * Arms a one-shot 5 s timeout for the provider being initialized. It cancels a check that is
     * already pending, so only one check is ever scheduled at a time.
     */
    private void startCheckInit() {
        // Captured so a stale timeout does nothing if the waterfall has already moved to another
        // provider.
        final int checkIndex = adProviderIndex;
        final Runnable bannerInit = new Runnable() {
            @Override
            public void run() {
                // The task clears its own handles; shutdown from inside the task still lets this
                // run finish.
                if (bannerInitFuture != null) {
                    bannerInitFuture = null;
                }
                if (bannerInitWorker != null) {
                    bannerInitWorker.shutdown();
                    bannerInitWorker = null;
                }
                if ((checkIndex == adProviderIndex) && !WelviToBanner.isBannerAvailable()) {
                    AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: INITIALIZATION TIMED OUT");
                    nextProviderToShowAd();
                }
            }
        };

        if (bannerInitFuture != null) {
            bannerInitFuture.cancel(true);
            bannerInitFuture = null;
        }
        if (bannerInitWorker != null) {
            bannerInitWorker.shutdown();
            bannerInitWorker = null;
        }

        bannerInitWorker = Executors.newSingleThreadScheduledExecutor();
        bannerInitFuture = bannerInitWorker.schedule(bannerInit, INIT_TIMEOUT_SEC, TimeUnit.SECONDS);
    }

    /**
     * Cancels with interrupt both the init timeout and any delayed retry.
     */
    private void stopWorkers() {
        if (bannerInitFuture != null) {
            bannerInitFuture.cancel(true);
            bannerInitFuture = null;
        }
        if (bannerInitWorker != null) {
            bannerInitWorker.shutdown();
            bannerInitWorker = null;
        }
        if (bannerReInitFuture != null) {
            bannerReInitFuture.cancel(true);
            bannerReInitFuture = null;
        }
        if (bannerReInitWorker != null) {
            bannerReInitWorker.shutdown();
            bannerReInitWorker = null;
        }
    }

    /**
     * After registering, onPriorityListCreated is called back once the priority list is ready.
     */
    public void attach() {
        bannerAdsManager.addOnPriorityListCreatedListener(this);
    }

    /**
     * Rebuilds the list from the "banner" queue and restarts at index 0. logApi is created only
     * for a nonempty list, so every later log call is guarded by a null check. A
     * NullPointerException during setup is logged and ends it, leaving whatever the list then
     * holds.
     */
    public void createProviderPriorityLists() {
        AdsATALog.i("WelviToSDK: Banner module initialization started.");

        final WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(this);
        final BannerAdProviderPopulateAdapter populateAdapter = new BannerAdProviderPopulateBase(welviToContext);
        try {
            adProvidersList = new ArrayList<>(); //Initialize default list
            populateAdapter.populate(adProvidersList, welviToContext.getProvidersQueues().get("banner"));

            adProviderIndex = 0;

            if (adProvidersList.size() > 0) {
                logApi = new LogApi(welviToContext, "banner");
                // Load first AdProvider
                initializeProvider();

                AdsATALog.i("==========\nWelviToSDK: Instantiating BannerProvider with the highest eCPM...");
            } else {
                AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
            }
        } catch (NullPointerException e) {
            AdsATALog.e("WelviToBanner error: " + e.getMessage());
        }
    }

    public void destroy() {
        stopWorkers();
        bannerAdsManager.removeOnPriorityListCreatedListener(this);
    }

    public BannerAdsManager getBannerAdsManager() {
        return bannerAdsManager;
    }

    public void initializeProvider() {
        // Cleared first so the init timeout can tell whether this provider succeeded.
        isBannerAvailable = false;
        if (adProviderIndex < adProvidersList.size()) {
            final BannerProvider currProvider = adProvidersList.get(adProviderIndex);

            // SDK init is posted to the main thread, while the timeout is armed at once from the
            // calling thread.
            new Handler(bac.getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    currProvider.initializeProviderSDK(bac.getContext(), bac);
                }
            });
            startCheckInit();
        } else {
            // An index past the end goes through nextProviderToShowAd, which wraps it to 0.
            nextProviderToShowAd();
        }
    }

    public void initializeProviderCrash(String providerName, Activity activity) {
        AdsATALog.i(String.format("#ADSMANAGER-BANNER NOTIFICATION: Provider %s initialize crash.", providerName));

        WelviToContext welviToContext = bannerAdsManager.getWelviToContext();
        // Reports only the first provider whose name matches; Integer.parseInt throws if the id is
        // not numeric.
        for (int i = 0; i < adProvidersList.size(); i++) {
            BannerProvider currProvider = adProvidersList.get(i);
            AdProviderDTO currDTO = currProvider.getProviderDTO();

            if (currDTO.getProviderName().equals(providerName)) {
                LogApi.send(welviToContext, "banner", false, false, -3, Integer.parseInt(currDTO.getProviderId()),
                        currProvider.getRtbProviderId(), 72418, null, "I");
                break;
            }
        }
    }

    public boolean isProviderActive(String providerName) {
        // Lets a provider callback check that it is the one currently being tried.
        return (adProvidersList.size() > 0) && (adProviderIndex < adProvidersList.size()) && (adProvidersList.get(adProviderIndex).getProviderDTO().getProviderName().equals(providerName));
    }

    public boolean isProviderHighestECPM(String providerName) {
        // Index 0 is the top of the priority order.
        return (adProvidersList.size() > 0) && (adProvidersList.get(0).getProviderDTO().getProviderName().equals(providerName));
    }

    public void loadNextAd() {
        if (adProvidersList.size() == 0) return;
        try {
            // Each reload restarts at the top provider, not at the one last tried.
            adProviderIndex = 0;

            BannerProvider currProvider = adProvidersList.get(0);
            currProvider.loadNextAd();
        } catch (NullPointerException e) {
            AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider. Probably you didn't initialize this adType.");

            // In case of failed one provider we will start all secondary run
            isBannerAvailable = false;
            // -1 makes the increment in nextProviderToShowAd land on 0 and skips the
            // abandoned-provider log.
            adProviderIndex = -1;
            nextProviderToShowAd();
        }
    }

    public void nextProviderToShowAd() {
        // While a delayed retry is pending, further calls return at once, so only one retry chain
        // exists.
        if ((bannerReInitWorker != null) && (bannerReInitFuture != null)) {
            return;
        }

        lastLoadedProvider = null;

        if (adProvidersList.size() > 0) {
            if ((logApi != null) && (adProviderIndex < adProvidersList.size()) && (adProviderIndex >= 0)) {
                BannerProvider currProvider = adProvidersList.get(adProviderIndex);
                AdProviderDTO curDTO = currProvider.getProviderDTO();

                // Logs the provider being abandoned before the index moves on.
                logApi.send(false, false, adProviderIndex, Integer.parseInt(curDTO.getProviderId()), currProvider.getRtbProviderId(), 72414, null);
            }

            adProviderIndex++;
            // Example with 3 providers: index 2 fails, becomes 3, wraps to 0, and the container is
            // told the whole pass failed.
            if (adProvidersList.size() <= adProviderIndex) {
                // Stop showing by list
                adProviderIndex = 0;

                bac.notifyBannerFailedToLoad();
            }

            final Runnable bannerInit = new Runnable() {
                @Override
                public void run() {
                    // Skips the retry when an ad has loaded meanwhile and the container shows a
                    // view.
                    if (isBannerAvailable && (bac.getChildCount() > 0)) {
                        bannerReInitFuture = null;
                        if (bannerReInitWorker != null) {
                            bannerReInitWorker.shutdown();
                            bannerReInitWorker = null;
                        }
                        return;
                    }

                    attemptNextCount++;

                    if (adProviderIndex < adProvidersList.size()) {
                        AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: SWITCHED TO THE PROVIDER: " + adProvidersList.get(adProviderIndex).getProviderDTO().getProviderName() + " attempt " + attemptNextCount);
                    }

                    if (bannerReInitFuture != null) {
                        bannerReInitFuture = null;
                    }
                    if (bannerReInitWorker != null) {
                        bannerReInitWorker.shutdown();
                        bannerReInitWorker = null;
                    }

                    initializeProvider();
                }
            };

            // We will try (ATTEMPT_COUNT * adProvidersList_size) attempts with some timeout
            if ((attemptNextCount / adProvidersList.size()) > ATTEMPT_COUNT) {
                attemptNextCount = 0;
                adProviderIndex = 0;
                AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
            } else {
                // We will try next one Provider after TIMEOUT_SEC sec
                if ((attemptNextCount > 0) && ((attemptNextCount % adProvidersList.size()) == 0)) {
                    if (bannerReInitFuture != null) {
                        bannerReInitFuture.cancel(true);
                        bannerReInitFuture = null;
                    }
                    if (bannerReInitWorker != null) {
                        bannerReInitWorker.shutdown();
                        bannerReInitWorker = null;
                    }

                    bannerReInitWorker = Executors.newSingleThreadScheduledExecutor();
                    bannerReInitFuture = bannerReInitWorker.schedule(bannerInit, TIMEOUT_SEC, TimeUnit.SECONDS);
                } else {
                    // Runs synchronously on the caller's thread, so initializeProvider starts
                    // before this method returns.
                    bannerInit.run();
                }
            }
        } else {
            AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
        }
    }

    @Override
    public void onPriorityListCreated() {
        // Test mode builds a test banner into the container instead of the provider waterfall.
        if (WelviTo.isTestModeEnabled()) {
            WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(this);

            BannerAdTest bannerAdTest = new BannerAdTest(bac.getContext());
            bannerAdTest.createBanner(bac, welviToContext.isWaterFallInitialized(), welviToContext.isModerated());
        } else {
            createProviderPriorityLists();
        }
    }

    public void providerClick() {
        // Logged as a click against the provider at the current index.
        if ((logApi != null) && (adProviderIndex < adProvidersList.size()) && (adProviderIndex >= 0)) {
            BannerProvider currProvider = adProvidersList.get(adProviderIndex);
            AdProviderDTO curDTO = currProvider.getProviderDTO();

            logApi.send(true, true, adProviderIndex, Integer.parseInt(curDTO.getProviderId()), currProvider.getRtbProviderId(), 0, null); //click
        }
    }

    /**
     * Notifies the container with the failing provider's name, logs the failure, then advances the
     * waterfall.
     */
    public void providerLoadedFail() {
        BannerProvider currProvider = null;
        AdProviderDTO providerDTO = null;
        if ((adProviderIndex < adProvidersList.size()) && (adProviderIndex >= 0)) {
            currProvider = adProvidersList.get(adProviderIndex);
            providerDTO = currProvider.getProviderDTO();

            bac.notifyBannerFailedToLoad(providerDTO.getProviderName());
        }

        if ((logApi != null) && (currProvider != null) && (providerDTO != null)) {
            logApi.send(true, false, adProviderIndex, Integer.parseInt(providerDTO.getProviderId()), currProvider.getRtbProviderId(), null, 92786, null, "_X");
        }

        nextProviderToShowAd();
    }

    public void providerLoadedSuccess(String providerName) {
        // Setting the shared flag makes any pending init timeout and delayed retry stand down.
        isBannerAvailable = true;
        if ((logApi != null) && (adProviderIndex < adProvidersList.size()) && (adProviderIndex >= 0)) {
            BannerProvider currProvider = adProvidersList.get(adProviderIndex);
            AdProviderDTO providerDTO = currProvider.getProviderDTO();

            logApi.send(true, false, adProviderIndex, Integer.parseInt(providerDTO.getProviderId()), currProvider.getRtbProviderId(), 0, null);
            logApi.send(true, false, adProviderIndex, Integer.parseInt(providerDTO.getProviderId()), currProvider.getRtbProviderId(), null, 92785, null, "_X");
        }

        lastLoadedProvider = providerName;
        // Reset so a later run of failures starts its pass count from zero.
        attemptNextCount = 0;
    }

    /**
     * Applies only to providers in the list at call time; a list rebuilt later by
     * createProviderPriorityLists is not updated.
     */
    public void setAutoRefreshProvidersSDK(boolean autoRefreshAds) {
        AdsATALog.i("WelviToSDK: " + WelviToBanner.class.getName() + ".setAutoRefresh(" + autoRefreshAds + ")");
        for (int i = 0; i < adProvidersList.size(); i++) {
            BannerProvider currProvider = adProvidersList.get(i);
            if (currProvider != null) {
                currProvider.setAutoRefresh(autoRefreshAds);
            }
        }
    }

    public void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
        AdsATALog.i("WelviToSDK: " + WelviToBanner.class.getName() + ".updateProvidersSDK(" + action + ")");

        // PAUSE also cancels the init timeout and the delayed retry.
        if (action == ProviderUpdateAction.PAUSE) {
            stopWorkers();
        }

        for (int i = 0; i < adProvidersList.size(); i++) {
            try {
                BannerProvider currProvider = adProvidersList.get(i);
                // Only providers whose initialization state is nonzero are updated; an error from
                // one is logged and the loop goes on to the rest.
                if ((currProvider != null) && (currProvider.getInitializationState() != 0))
                    currProvider.updateProviderSDK(action, activity);
            } catch (Throwable tr) {
                AdsATALog.e(tr.getMessage(), tr);
            }
        }
    }
}
