package co.welvito.ads.rtb;

/**
 * Receives a banner's load result, with the replying RTB provider id, and its clicks.
 */
public interface BannerAdEventListener {
    void onAdLoad(int rType);

    void onAdFailedToLoad(String reason);

    void onAdClicked();
}
