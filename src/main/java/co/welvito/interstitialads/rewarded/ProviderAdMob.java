/*
 * Runs one Google rewarded ad at a time in the waterfall. init starts Mobile Ads, applies the
 * context's mute setting and, unless a loaded ad is waiting, requests a new RewardedAd whose load
 * result goes to loadSuccess or loadFail. showAd plays the ad on the context's current activity
 * and turns its callbacks into start, reward, close and show-failure events. stop drops the ad, so
 * the next init loads another.
 */
package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialProviderBase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

/**
 * Rewarded variant of the AdMob provider, on the Google Mobile Ads RewardedAd of the app id's ad
 * unit. A RewardedAd shows once, so each load takes a new one.
 */
public final class ProviderAdMob extends InterstitialProviderBase {
    /**
     * Null before the first init and after stop; replaced by each request that init makes.
     */
    private RewardedAd mRewardedAd;

    public ProviderAdMob(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    public static boolean isProviderInstalled() {
        try {
            // Returns false instead of failing when the Google Mobile Ads rewarded API is not on
            // the classpath.
            Class.forName("com.google.android.gms.ads.rewarded.RewardedAd");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    @Override
    public void init(Activity mainActivity, String zone) {
        MobileAds.initialize(mainActivity);
        MobileAds.setAppMuted(interstitialAdsManager.getWelviToContext().isMute());
        // No new request is made while an ad is loaded.
        if (!isAvailable(null)) {
            // The ad unit id comes from the provider record's app id, and the new object replaces
            // any earlier ad that was not yet loaded, including one still loading.
            mRewardedAd = new RewardedAd(mainActivity, getProvider().getAppId());
            mRewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    loadSuccess();
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    loadFail(String.valueOf(errorCode));
                }
            });
        }
    }

    @Override
    public boolean isAvailable(String adType) {
        // All three checks must hold, and a loaded ad alone is not enough; because init calls this
        // too, a loaded ad is requested again whenever the state is not 3.
        return getInitializationState() == 3 && mRewardedAd != null && mRewardedAd.isLoaded();
    }

    @Override
    public void showAd(String adType) {
        Activity activity = interstitialAdsManager.getWelviToContext().getActivity();
        // Without an ad or an activity nothing can be shown, so the failure is reported at once
        // instead of waiting for a callback.
        if (mRewardedAd == null || activity == null) {
            showFailed();
            return;
        }
        mRewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                start();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                rewardComplete();
            }

            @Override
            public void onRewardedAdClosed() {
                close();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                showFailed();
            }
        });
    }

    @Override
    public void stop() {
        mRewardedAd = null;
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // A RewardedAd needs nothing on the app's pause or resume.
    }
}
