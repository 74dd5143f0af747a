package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.smaato.soma.video.RewardedVideo;
import com.smaato.soma.video.RewardedVideoListener;

import java.util.Map;

/**
 * Rewarded variant of the Smaato video provider, an RTB provider like its parent: each init loads a
 * new RewardedVideo, and the parent's listener calls report its load, show and close.
 */
public final class ProviderSmaato extends co.welvito.interstitialads.video.ProviderSmaato implements RewardedVideoListener {
    private RewardedVideo mRewardedVideo;

    public ProviderSmaato(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {
        super(adType, adNetwork, adsManager);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.smaato.soma.video.RewardedVideo");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Activity activity, String placementId) {
        mRewardedVideo = new RewardedVideo(activity);
        mRewardedVideo.setRewardedVideoListener(this);
        // The publisher id and the ad space id (the placement's zone, else the app key) must be
        // numeric, as for the parent.
        String zone = getProvider().getZone(placementId);
        mRewardedVideo.getAdSettings().setPublisherId(Integer.parseInt(getProvider().getAppId()));
        mRewardedVideo.getAdSettings().setAdspaceId(Integer.parseInt(zone == null ? getProvider().getAppKey() : zone));
        mRewardedVideo.asyncLoadNewBanner();
    }

    @Override
    public boolean isAvailable(String placementId) {
        return getInitializationState() == 3 && mRewardedVideo != null;
    }

    @Override
    public void showAd(String placementId) {
        if (mRewardedVideo == null) {
            showFailed();
        } else {
            mRewardedVideo.show();
        }
    }

    @Override
    public void stop() {
        mRewardedVideo = null;
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewardComplete();
    }

    @Override
    public void onWillClose() {
        // A shown video is spent; the next show loads a new one through init.
        mRewardedVideo = null;
        close();
    }
}
