package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * Rewarded variant of the AppLovin provider: loads an incentivized interstitial and shows it with
 * the parent as display listener and this class as reward listener.
 */
public final class ProviderAppLovin extends co.welvito.interstitialads.ProviderAppLovin implements AppLovinAdRewardListener {
    private AppLovinIncentivizedInterstitial mRewardedAd;

    public ProviderAppLovin(String providerName, Map<String, AdProviderDTO> providersDTO, InterstitialAdsManager adsManager) {
        super(providerName, providersDTO, adsManager);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.applovin.adview.AppLovinIncentivizedInterstitial");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Activity activity, String placement) {
        checkKey(activity);
        AppLovinSdk.initializeSdk(activity.getApplicationContext());
        AppLovinSdk.getInstance(activity.getApplicationContext()).getSettings()
                .setMuted(interstitialAdsManager.getWelviToContext().isMute());
        // Each init preloads a new ad, with this provider as its load listener.
        mRewardedAd = AppLovinIncentivizedInterstitial.create(activity);
        mRewardedAd.preload(this);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // Every incentivized ad is a rewarded video, so no type check is made.
        loadSuccess();
    }

    @Override
    public boolean isAvailable(String placement) {
        return getInitializationState() == 3 && mRewardedAd != null && mRewardedAd.isAdReadyToDisplay();
    }

    @Override
    public void showAd(String placement) {
        Activity activity = interstitialAdsManager.getWelviToContext().getActivity();
        if (mRewardedAd == null || activity == null) {
            showFailed();
            return;
        }
        mRewardedAd.show(activity, this, null, this);
    }

    @Override
    public void stop() {
        mRewardedAd = null;
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
        rewardComplete();
    }
}
