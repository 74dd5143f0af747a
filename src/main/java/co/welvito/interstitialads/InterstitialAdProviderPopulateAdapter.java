package co.welvito.interstitialads;

import java.util.List;

/**
 * Fills a fullscreen waterfall with the adapters of the manager's queue.
 */
public interface InterstitialAdProviderPopulateAdapter {
    void populate(List<InterstitialProvider> adProvidersList, InterstitialAdsManager adsManager);
}
