/*
 * Stand-in for the AdMob mediation host (Google Mobile Ads), which loads a custom event or an
 * adapter by the class name set in its console and passes it the server parameters. This one does
 * the same on this machine and records what the adapter reports back, as lines in [events].
 */
package local.adnetworks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdMobMediationHost {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private View bannerView;
    private MediationRewardedAd rewardedAd;

    private static <T> T load(String className, Class<T> type) throws ReflectiveOperationException {
        return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
    }

    /** The view the last banner custom event gave, null before. */
    public View bannerView() {
        return bannerView;
    }

    public CustomEventBanner requestBanner(Activity activity, String className, String serverParameter) throws ReflectiveOperationException {
        CustomEventBanner banner = load(className, CustomEventBanner.class);
        // The size is always AdSize.BANNER and the ad request is null, where Google Mobile Ads
        // passes the size the app asked for and a real MediationAdRequest with its targeting.
        banner.requestBannerAd(activity, new CustomEventBannerListener() {
            @Override
            public void onAdLoaded(View view) {
                bannerView = view;
                events.add("banner loaded " + view.getClass().getSimpleName());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("banner failed " + errorCode);
            }

            @Override
            public void onAdClicked() {
                events.add("banner clicked");
            }
        }, serverParameter, AdSize.BANNER, null, new Bundle());
        return banner;
    }

    public CustomEventInterstitial requestInterstitial(Activity activity, String className, String serverParameter) throws ReflectiveOperationException {
        CustomEventInterstitial interstitial = load(className, CustomEventInterstitial.class);
        interstitial.requestInterstitialAd(activity, new CustomEventInterstitialListener() {
            @Override
            public void onAdLoaded() {
                events.add("interstitial loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("interstitial failed " + errorCode);
            }

            @Override
            public void onAdOpened() {
                events.add("interstitial opened");
            }

            @Override
            public void onAdClosed() {
                events.add("interstitial closed");
            }

            @Override
            public void onAdClicked() {
                events.add("interstitial clicked");
            }
        }, serverParameter, null, new Bundle());
        return interstitial;
    }

    /** Initialises an adapter (new API) for the formats, each with the same server parameters. */
    public Adapter initializeAdapter(Activity activity, String className, Bundle serverParameters, AdFormat... formats) throws ReflectiveOperationException {
        Adapter adapter = load(className, Adapter.class);
        List<MediationConfiguration> configurations = new ArrayList<>();
        for (AdFormat format : formats) {
            configurations.add(new MediationConfiguration(format, serverParameters));
        }
        adapter.initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                events.add("adapter initialized");
            }

            @Override
            public void onInitializationFailed(String error) {
                events.add("adapter failed " + error);
            }
        }, configurations);
        return adapter;
    }

    public void loadRewarded(Adapter adapter, Context context, Bundle serverParameters) {
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    @Override
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        rewardedAd = ad;
                        events.add("rewarded loaded");
                        return rewardedCallback();
                    }

                    @Override
                    public void onFailure(String error) {
                        events.add("rewarded failed " + error);
                    }
                });
    }

    /** Shows the rewarded ad loaded last; false when none was. */
    public boolean showRewarded(Context context) {
        if (rewardedAd == null) {
            return false;
        }
        rewardedAd.showAd(context);
        return true;
    }

    private MediationRewardedAdCallback rewardedCallback() {
        return new MediationRewardedAdCallback() {
            @Override
            public void onAdOpened() {
                events.add("rewarded opened");
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void reportAdImpression() {
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                events.add("rewarded reward " + reward.getAmount() + " " + reward.getType());
            }

            @Override
            public void onAdClosed() {
                events.add("rewarded closed");
            }

            @Override
            public void reportAdClicked() {
                events.add("rewarded clicked");
            }

            @Override
            public void onAdFailedToShow(String error) {
                events.add("rewarded failed to show " + error);
            }
        };
    }
}
