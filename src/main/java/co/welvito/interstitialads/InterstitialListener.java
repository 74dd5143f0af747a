package co.welvito.interstitialads;

/**
 * Events of the fullscreen ads (interstitial, image, video, reward) for the host app.
 */
public interface InterstitialListener {
    /**
     * Nothing could be shown; returning false cancels the fallback to the last loaded provider.
     */
    boolean onInterstitialFailedToShow(String adType);

    void onFirstInterstitialLoad(String adType, String provider);

    void onInterstitialClicked(String adType, String provider);

    void onInterstitialClosed(String adType, String provider);

    void onInterstitialFailLoad(String adType, String error);

    void onInterstitialStarted(String adType, String provider);

    void onRewardedCompleted(String provider, String currencyName, String currencyValue);
}
