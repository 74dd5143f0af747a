package co.welvito.adbanner;

/**
 * Events of a BannerAdContainer for the host app; called on the UI thread.
 */
public interface BannerListener {
    void onBannerLoad();

    void onBannerFailedToLoad();

    void onBannerClicked();

    void onBannerFailedToLoadProvider(String providerName);
}
