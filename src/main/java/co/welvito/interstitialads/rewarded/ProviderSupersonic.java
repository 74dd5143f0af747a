/*
 * Adds rewarded video to the shared ironSource-based provider. An anonymous listener turns the
 * SDK's rewarded-video events into the base class's callbacks. onAfterInit registers that listener
 * and starts the SDK for the REWARDED_VIDEO unit only, and availability depends on both the SDK
 * and the inherited initialization state.
 */
package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Map;

public class ProviderSupersonic extends co.welvito.interstitialads.ProviderSupersonic {
    public ProviderSupersonic(String providerName, Map<String, AdProviderDTO> adProviders, InterstitialAdsManager interuptionManager) {
        super(providerName, adProviders, interuptionManager);

    }

    public static boolean isProviderInstalled() {
        return co.welvito.interstitialads.ProviderSupersonic.isProviderInstalled();
    }

    /**
     * The started, rewarded, show-failed and closed events map to start, rewardComplete,
     * showFailed and close; the ended, clicked and opened events are ignored.
     */
    private RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdStarted() {
            ProviderSupersonic.this.start();
        }

        @Override
        public void onRewardedVideoAdEnded() {
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            ProviderSupersonic.this.rewardComplete();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean success) {
            // Availability changes are the only load signal here: true reports a successful load,
            // and false reports a failure with an empty message.
            if (success) {
                loadSuccess();
            } else {
                loadFail("");
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            ProviderSupersonic.this.showFailed();
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            ProviderSupersonic.this.close();
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }
    };

    @Override
    public void onAfterInit(Activity mActivity) {
        // The listener is set before init so that it is already in place when the SDK starts
        // raising rewarded-video events.
        IronSource.setRewardedVideoListener(rewardedVideoListener);
        IronSource.init(mActivity, getProvider().getAppId(), IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    @Override
    public boolean isAvailable(String placementName) {
        // placementName is ignored, and the inherited initializationState must also equal 3, so an
        // ad reported by the SDK is not enough on its own.
        return IronSource.isRewardedVideoAvailable() && initializationState == 3;
    }

    @Override
    public void showAd(String placementName) {
        String zoneId = getProvider().getZone(placementName);
        // When no zone is configured for the placement, the SDK's default placement is shown.
        if (zoneId == null)
            IronSource.showRewardedVideo();
        else
            IronSource.showRewardedVideo(zoneId);
    }
}
