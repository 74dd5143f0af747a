package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

/**
 * Rewarded variant of the Facebook provider, on a RewardedVideoAd of the app key's placement. The
 * parent's listener calls report load, error and click.
 */
public class ProviderFacebook extends co.welvito.interstitialads.ProviderFacebook implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;

    public ProviderFacebook(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
        super(providerName, providersDTO, adsManager);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.facebook.ads.RewardedVideoAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Activity activity, String placement) {
        // Each init replaces the ad with a new one that reports to this class.
        rewardedVideoAd = new RewardedVideoAd(activity, getProvider().getAppKey());
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    @Override
    public boolean isAvailable(String placement) {
        return getInitializationState() == 3 && rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void showAd(String placement) {
        if (rewardedVideoAd == null || !rewardedVideoAd.show()) {
            showFailed();
        }
    }

    @Override
    public void stop() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The impression is the start of the video.
        start();
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewardComplete();
    }

    @Override
    public void onRewardedVideoClosed() {
        close();
    }
}
