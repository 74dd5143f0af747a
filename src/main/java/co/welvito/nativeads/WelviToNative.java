/*
 * Runs one native ad request across an ordered queue of providers until enough ads are collected,
 * the listener stops it, or the pass limit is reached. loadAd creates a request, registers it in
 * the static adRequests list and starts it. Each provider answers through onLoadAdSuccess or
 * onLoadAdFailed; these post to the main thread and feed notifyLoadAd or notifyFailLoadAd. Those
 * methods choose an Action, and makeStep turns it into the next loadAd call, which either advances
 * currentProviderIndex or wraps it to 0 and counts another pass. onCompletion removes the request
 * from adRequests, after which late provider callbacks are ignored.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.os.Handler;

import co.welvito.common.AdProviderDTO;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;

public final class WelviToNative implements NativeAdProvider.OnAdLoadListener, NativeAdProvider.OnAdClickListener {
    //List of Active AdRequests (active means that the request has not completed yet)
    private static List<WelviToNative> adRequests = new ArrayList<>();
    /**
     * Upper bound on passes over the queue, checked each time the index wraps past the end.
     */
    public static final int MAX_ATTEMPT_COUNT = 5;

    /**
     * Counts passes over the queue; the first pass counts as 1 because the request starts with
     * RETRY_SAME_PROVIDER.
     */
    public int attemptCount = 0;
    private NativeAdsManager nativeAdsManager;

    private Context context;
    private List<String> queue;

    /**
     * Total ads wanted; each provider is asked only for count minus ads.size().
     */
    private int count;
    /**
     * When true, a partial result moves on to the next provider; when false, the pass ends and the
     * queue restarts from the first provider.
     */
    private boolean random;
    /**
     * In async mode each provider's batch goes to the listener as it arrives; otherwise the ads
     * are held and delivered once.
     */
    private boolean async;

    private List<NativeAd> ads = new ArrayList<>();

    private AdLoadListener adLoadListener;

    /**
     * May equal queue.size(), which loadAd treats as the end of a pass.
     */
    private int currentProviderIndex;
    /**
     * Index of the provider whose ads were last received, used to attribute clicks.
     */
    private int lastLoadedProviderIndex;

    private LogApi logApi;

    /**
     * A request is active exactly while it is in adRequests; the static list also keeps it
     * reachable until it finishes.
     */
    private boolean isCompleted() {
        synchronized (adRequests) {
            return !adRequests.contains(this);
        }
    }

    private WelviToNative(NativeAdsManager nativeAdsManager, Context context, List<String> queue,
                        int count, boolean random, boolean async, AdLoadListener adLoadListener) {
        this.nativeAdsManager = nativeAdsManager;
        this.context = context;
        this.queue = queue;
        this.count = count;
        this.random = random;
        this.async = async;
        this.adLoadListener = adLoadListener;
        logApi = new LogApi(nativeAdsManager.getWelviToContext(), "native");
    }

    // Public interface to be executed
    public static void loadAd(NativeAdsManager nativeAdsManager, Context context, int count, boolean random,
                              boolean async, AdLoadListener adLoadListener) {

        if (!nativeAdsManager.isInitialized()) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        List<String> queue = nativeAdsManager.getProviderQueue();

        if (queue.size() == 0) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        WelviToNative welviToNative = new WelviToNative(nativeAdsManager, context, queue, count, random, async, adLoadListener);

        //Storing Active Request
        synchronized (adRequests) {
            adRequests.add(welviToNative);
        }

        AdsATALog.i(String.format("#WelviToNative: Start loading %s providers, count=%d, random=%b, async=%b",
                queue.size(),
                count,
                random,
                async));

        // On a fresh request this sets attemptCount to 1 and asks the provider at index 0.
        welviToNative.makeStep(Action.RETRY_SAME_PROVIDER);
    }

    /**
     * NONE finishes the request; TRY_NEXT_PROVIDER advances the index and RETRY_SAME_PROVIDER
     * keeps it and counts an attempt, and both of those call loadAd again.
     */
    private void makeStep(Action action) {
        switch (action) {
            case NONE:
                onCompletion();
                break;
            case TRY_NEXT_PROVIDER:
                currentProviderIndex += 1;
                loadAd();
                break;
            case RETRY_SAME_PROVIDER:
                attemptCount += 1;
                loadAd();
                break;
        }
    }

    private Action notifyFailLoadAd(final String reason) {
        final String adProviderId;
        Action recoveryAction;

        // After a wrap the index can be out of range, and an empty provider id is then reported.
        if (currentProviderIndex < queue.size()) {
            adProviderId = queue.get(currentProviderIndex);
        } else {
            adProviderId = "";
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did FAIL load ad >> provider id %s", adProviderId));

        // Without a listener, or when it returns null, the request stops.
        recoveryAction = Action.NONE;

        if (adLoadListener != null) {
            Action delegateAction = adLoadListener.onFailLoadAd(reason, adProviderId);
            if (delegateAction != null) {
                recoveryAction = delegateAction;
            }
        }

        switch (recoveryAction) {
            case RETRY_SAME_PROVIDER:
                AdsATALog.i("#WelviToNative: Trying SAME one");
                break;
            case TRY_NEXT_PROVIDER:
                AdsATALog.i("#WelviToNative: Trying NEXT one");
                break;
            default:
                AdsATALog.i(String.format("#WelviToNative: STOPED loading by Delegate >> %s", adLoadListener));
                onCompletion();
                break;
        }

        return recoveryAction;
    }

    private void notifyFailLoadAdAllProviders() {
        AdsATALog.i("#WelviToNative: All Providers did FAIL load ad");
        if (adLoadListener != null) {

            //That can be called from any thread so we need to dispatch to main thread
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    adLoadListener.onFailLoadAdAllProviders();
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    private void notifyLoadAd(final List<NativeAd> ads) {
        String adProviderId;

        if (currentProviderIndex < queue.size()) {
            adProviderId = queue.get(currentProviderIndex);
        } else {
            adProviderId = "";
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did load ad >> provider id %s", adProviderId));

        // For example, with count 3, random false and one ad returned, the total of 1 is below 3,
        // so the index is set to queue.size() and loadAd wraps it to 0, starting another pass if
        // fewer than 5 passes were made.
        this.ads.addAll(ads);

        // The listener receives only this batch, while the completion check uses the running
        // total.
        if (async) {
            if (adLoadListener != null) {
                adLoadListener.onLoadAd(ads, adProviderId);
            }

            if (this.ads.size() < this.count) {
                if (random) {
                    makeStep(Action.TRY_NEXT_PROVIDER);
                } else {
                    currentProviderIndex = queue.size();
                    loadAd();
                }
            } else {
                onCompletion();
            }
        } else {
            if (!async && this.ads.size() < this.count) {
                if (random) {
                    makeStep(Action.TRY_NEXT_PROVIDER);
                } else {
                    currentProviderIndex = queue.size();
                    loadAd();
                }
            } else {
                // In non-async mode the listener is called once, with all ads collected so far.
                if (adLoadListener != null) {
                    adLoadListener.onLoadAd(this.ads, adProviderId);
                }
                onCompletion();
            }
        }
    }

    /**
     * Removing the request from adRequests makes isCompleted true, so later provider callbacks for
     * it return early.
     */
    private void onCompletion() {
        synchronized (adRequests) {
            adRequests.remove(this);

            // Trying to free the memory
            System.gc();
        }
    }

    /**
     * The provider entry is looked up by currentProviderIndex in the queue and obtained through
     * the manager with this object as its load listener.
     */
    private NativeAdProvider sharedProvider(String providerId) {
        AdProviderDTO provider = nativeAdsManager.getWelviToContext()
                .getProvider(queue.get(currentProviderIndex), "native");

        AdsATALog.i(String.format("#WelviToNative: init provider %s: %s", provider.getProviderName(), provider.getProviderECPM()));
        return nativeAdsManager.getProvider(context, provider, this);
    }

    @Override
    public void onAdClick(NativeAdProvider provider) {
        // Clicks are logged against lastLoadedProviderIndex, the provider that supplied the ads,
        // rather than the one currently being asked.
        logApi.send(true, true, lastLoadedProviderIndex, provider.getProviderId(), provider.getRtbProviderId(), 0, null);
    }

    public interface AdLoadListener {
        boolean onShouldSkipRTBProviders();

        void onLoadAd(List<NativeAd> ad, String providerId);

        Action onFailLoadAd(String reason, String providerId);

        void onFailLoadAdAllProviders();
    }


    @Override
    public void onLoadAdFailed(final String reason, final NativeAdProvider provider) {

        // Callbacks that arrive after completion are dropped so a finished request does not
        // restart.
        if (isCompleted()) {
            return;
        }

        // The failure is handled on the main thread, so notifyFailLoadAd, makeStep and the next
        // provider request all run there.
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                logApi.send(false, false, currentProviderIndex, provider.getProviderId(), provider.getRtbProviderId(), 72414, null);
                Action action = notifyFailLoadAd(reason);
                makeStep(action);
            }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public void onLoadAdSuccess(final List<NativeAd> ads, final NativeAdProvider provider) {
        if (isCompleted()) {
            return;
        }

        provider.setOnAdClickListener(this);

        if (ads != null) {
            // Recorded before posting, while currentProviderIndex still names the provider that
            // answered.
            lastLoadedProviderIndex = currentProviderIndex;

            Handler mainHandler = new Handler(context.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    logApi.send(true, false, currentProviderIndex, provider.getProviderId(), provider.getRtbProviderId(), 0, null);
                    notifyLoadAd(ads);
                }
            };
            mainHandler.post(myRunnable);
        } else {
            // A null list goes through the same recovery path as a provider failure.
            onLoadAdFailed("ERROR parsing received Ad", provider);
        }
    }

    private void loadAd() {
        // Test mode skips every provider: async mode gives count single-ad lists, otherwise one
        // list of count ads, both under provider id "test", and then the request completes.
        if (WelviTo.isTestModeEnabled()) {
            if (async) {
                for (int i = 0; i < count; i++) {
                    List<NativeAd> ads = new ArrayList<>();
                    ads.add(new TestNativeAd(context));
                    if (adLoadListener != null) {
                        adLoadListener.onLoadAd(ads, "test");
                    }
                }
            } else {
                List<NativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TestNativeAd(context));
                }

                if (adLoadListener != null) {
                    adLoadListener.onLoadAd(ads, "test");
                }
            }
            onCompletion();
            return;
        }


        // Reaching the end of the queue ends a pass and wraps the index to 0. The request stops if
        // MAX_ATTEMPT_COUNT passes were made, or if a single-ad request has nothing yet. For
        // example, with two providers, count 1 and both failing with TRY_NEXT_PROVIDER, the index
        // goes 0, 1, 2, wraps, and notifyFailLoadAdAllProviders runs.
        if (queue.size() <= currentProviderIndex) {
            currentProviderIndex = 0;

            // Attempt count 5, exit or didn't get any ad after one try
            if (attemptCount >= MAX_ATTEMPT_COUNT || (count == 1 && ads.size() == 0)) {
                // Whatever was collected is delivered with an empty provider id, even if it is
                // fewer than count.
                if (ads.size() > 0) {
                    if (adLoadListener != null) {
                        adLoadListener.onLoadAd(ads, "");
                    }
                } else {
                    notifyFailLoadAdAllProviders();
                }
                onCompletion();
                return;
            } else {
                // Otherwise another pass starts from the first provider.
                attemptCount += 1;
            }
        }

        String adProviderId;

        // Selecting the ad provider
        adProviderId = queue.get(currentProviderIndex);
        AdsATALog.i(String.format("#WelviToNative: Selected provider %s", adProviderId));

        // Creating the correct AdProvider based on provider name and variant
        NativeAdProvider currentProvider = sharedProvider(adProviderId);

        // Ask the listener whether RTB providers should be skipped
        boolean skipRTBProviders;
        if (adLoadListener != null) {
            skipRTBProviders = adLoadListener.onShouldSkipRTBProviders();
        } else {
            skipRTBProviders = false;
        }

        // A provider the manager cannot supply is skipped just like an RTB provider the listener
        // excludes; both advance the index.
        if (currentProvider == null) {
            AdsATALog.i(String.format("#WelviToNative: Unreachable provider %s", adProviderId));

            // Provider was not imported, it will try the next one
            AdsATALog.i("#WelviToNative: Trying NEXT one");

            makeStep(Action.TRY_NEXT_PROVIDER);

        } else if (currentProvider.isRTB() && skipRTBProviders) {
            AdsATALog.i(String.format("#WelviToNative: RTB Provider Skiped by DELEGATE >> id = %s", adProviderId));

            AdsATALog.i("#WelviToNative: Trying NEXT one");

            makeStep(Action.TRY_NEXT_PROVIDER);

        } else {

            AdsATALog.i(String.format("#WelviToNative: REQUEST ADS on provider %s", adProviderId));
            // For example, with count 5 and 2 ads already collected, this asks the provider for 3.
            currentProvider.loadAd(this.count - this.ads.size());
        }

    }

    /**
     * Recovery choices returned by the listener's onFailLoadAd and also used internally by
     * makeStep.
     */
    public enum Action {
        NONE, RETRY_SAME_PROVIDER, TRY_NEXT_PROVIDER
    }
}
