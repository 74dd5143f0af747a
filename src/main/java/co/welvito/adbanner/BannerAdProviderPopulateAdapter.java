package co.welvito.adbanner;

import java.util.List;

/**
 * Fills the banner waterfall with the adapters named by a queue.
 */
public interface BannerAdProviderPopulateAdapter {
    void populate(List<BannerProvider> bannerProvidersList, List<String> queue);
}
