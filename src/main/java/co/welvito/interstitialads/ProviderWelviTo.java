/*
 * Chooses a rewarded video, video or plain interstitial ad object from the WelviTo RTB SDK by ad
 * type, applies location and GDPR consent, and starts a load. Load results go through the base RTB
 * paths, so the manager also receives the stored activity. The winning provider id is then
 * available through getRtbProviderId. Each init builds a fresh ad object, and stop drops it.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.location.Location;

import co.welvito.ads.rtb.InterstitialAd;
import co.welvito.ads.rtb.InterstitialAdEventListener;
import co.welvito.ads.rtb.RewardedVideoAd;
import co.welvito.ads.rtb.VideoAd;
import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;

import java.util.Map;

/**
 * Provider backed by the WelviTo RTB SDK. It is its own SDK event listener and maps each event onto
 * the base callbacks.
 */
public class ProviderWelviTo extends InterstitialProviderBase implements InterstitialAdEventListener {

    /**
     * Null before init and after stop; showAd checks for that.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Stays 0 until the first load success and is not reset by stop.
     */
    private int rtbProviderId = 0;

    /**
     * The RTB SDK classes are imported directly, so no class lookup is needed.
     */
    public static boolean isProviderInstalled() {
        return true;
    }

    public ProviderWelviTo(String adType, Map<String, AdProviderDTO> provider,
                         InterstitialAdsManager iatManager) {
        super(adType, provider, iatManager);
    }

    @Override
    public void init(Activity mainActivity, String zone) {
        // "reward" builds a RewardedVideoAd, "video" a VideoAd, and any other type, such as
        // "interstitial", a plain InterstitialAd that is also given the type.
        if (getAdType().equals("reward")) {
            mInterstitialAd = new RewardedVideoAd(mainActivity,
                    interstitialAdsManager.getWelviToContext().getSdkKey(), getProvider().getOptions());
        } else if (getAdType().equals("video")) {
            mInterstitialAd = new VideoAd(mainActivity,
                    interstitialAdsManager.getWelviToContext().getSdkKey(), getProvider().getOptions());
        } else {
            mInterstitialAd = new InterstitialAd(mainActivity,
                    interstitialAdsManager.getWelviToContext().getSdkKey(), getProvider().getOptions(),
                    getAdType());
        }
        WelviToContext welviToContext = interstitialAdsManager.getWelviToContext();
        Location location = TargetingParam.getLocation(welviToContext.getTargetingParam("latitude"),
                welviToContext.getTargetingParam("longitude"));
        if (location != null) {
            mInterstitialAd.setLocation(location);
        }
        if (welviToContext.isGDPRApplicable()) {
            // Consent is true only for CONSENT; when GDPR does not apply no consent is set.
            mInterstitialAd.setGdprConsent(welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT);
        }
        // The listener is registered before load so that load results reach this object.
        mInterstitialAd.setInterstitialAdEventListener(this);
        mInterstitialAd.load();
    }

    @Override
    public boolean isAvailable(String adType) {
        return super.isAvailable(adType) && mInterstitialAd != null && mInterstitialAd.isReadyToShow();
    }

    @Override
    public void onAdClick() {
        click();
    }

    @Override
    public void onAdClose() {
        close();
    }

    @Override
    public void onAdLoadFailure(String errorCode) {
        // Goes through the base failure path, which sets state 2 and informs the manager.
        failureInitRTBProvider(errorCode);
    }

    @Override
    public void onAdLoadSuccess(int providerId) {
        // Stored before successInitRTBProvider so the manager reads the new id from
        // getRtbProviderId during that call.
        rtbProviderId = providerId;
        successInitRTBProvider();
    }

    @Override
    public void onAdRewardComplete() {
        rewardComplete();
    }

    @Override
    public void onAdShow() {
        start();
    }

    @Override
    public void onAdShowFailed() {
        showFailed();
    }

    @Override
    public int getRtbProviderId() {
        return rtbProviderId;
    }

    @Override
    public boolean isRTB() {
        return true;
    }

    @Override
    public void showAd(String adType) {
        if (mInterstitialAd == null) {
            showFailed();
        } else {
            // Shown without a readiness check; only a missing ad object reports a failure.
            mInterstitialAd.show();
        }
    }

    @Override
    public void stop() {
        mInterstitialAd = null;
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction appLifecycleEvent, Activity mainActivity) {

    }
}
