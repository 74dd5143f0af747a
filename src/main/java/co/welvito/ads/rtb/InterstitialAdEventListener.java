package co.welvito.ads.rtb;

/**
 * Receives an RTB interstitial's load, show, click, close and reward events.
 */
public interface InterstitialAdEventListener {
    void onAdLoadSuccess(int rType);

    void onAdLoadFailure(String reason);

    void onAdShow();

    void onAdShowFailed();

    void onAdClick();

    void onAdClose();

    void onAdRewardComplete();
}
