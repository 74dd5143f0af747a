package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import io.presage.Presage;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.Map;

/**
 * Rewarded variant of the Ogury provider, on an opt-in video. The parent's callbacks report load,
 * display and close; this class adds the reward.
 */
public class ProviderOgury extends co.welvito.interstitialads.ProviderOgury implements PresageOptinVideoCallback {
    private PresageOptinVideo optinVideo;

    public ProviderOgury(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {
        super(adType, adNetwork, adsManager);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("io.presage.interstitial.optinvideo.PresageOptinVideo");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Activity activity, String placementId) {
        // As in the parent, every call starts the SDK and loads a new video.
        Presage.getInstance().start(getProvider().getAppId(), activity);
        optinVideo = new PresageOptinVideo(activity);
        optinVideo.setOptinVideoCallback(this);
        optinVideo.load();
    }

    @Override
    public boolean isAvailable(String placementId) {
        return getInitializationState() == 3 && optinVideo != null && optinVideo.isLoaded();
    }

    @Override
    public void showAd(String placementId) {
        if (optinVideo == null) {
            showFailed();
        } else {
            optinVideo.show();
        }
    }

    @Override
    public void stop() {
        optinVideo = null;
    }

    @Override
    public void onAdRewarded(RewardItem rewardItem) {
        rewardComplete();
    }
}
