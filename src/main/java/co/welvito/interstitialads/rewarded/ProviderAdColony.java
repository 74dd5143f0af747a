package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

import java.util.Map;

/**
 * Rewarded variant of the AdColony provider. The parent loads and shows the zones' ads; this class
 * is AdColony's reward listener and reports a successful reward.
 */
public class ProviderAdColony extends co.welvito.interstitialads.ProviderAdColony implements AdColonyRewardListener {
    public ProviderAdColony(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    public static boolean isProviderInstalled() {
        return co.welvito.interstitialads.ProviderAdColony.isProviderInstalled();
    }

    @Override
    public void init(Activity mainActivity, String zone) {
        // Registered before the requests, so a reward of any ad shown from them reaches this provider.
        AdColony.setRewardListener(this);
        super.init(mainActivity, zone);
    }

    @Override
    public void onReward(AdColonyReward reward) {
        if (reward.success()) {
            rewardComplete();
        }
    }
}
