/*
 * Shows interstitials through the myTarget SDK using a single InterstitialAd tied to the last
 * activity passed to init. When the activity changes or no ad exists, init rebuilds the ad,
 * applying GDPR consent and age and gender targeting, and loads it. Otherwise it loads only when
 * the base class reports nothing available. The SDK callbacks forward events to the base class.
 * Clicks and dismissals queue a new load. A completed video counts as a reward only for the
 * "reward" ad type, at most once per display. stop and update position 2 destroy the ad.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ProviderMyTarget extends InterstitialProviderBase implements InterstitialAd.InterstitialAdListener {

    private WeakReference<Activity> mActivity;
    private InterstitialAd mInterstitialAd;
    /**
     * Set on display for the reward type and cleared on the first completed video, so a second
     * completion callback grants nothing.
     */
    private boolean shouldReward;

    public ProviderMyTarget(String adType, Map<String, AdProviderDTO> adNetwork, InterstitialAdsManager adsManager) {

        super(adType, adNetwork, adsManager);
        mActivity = new WeakReference<>(null);
    }

    /**
     * Nulling after destroy makes isAvailable false and makes showAd report a failure.
     */
    private void destroy() {

        if (mInterstitialAd != null) {

            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.my.target.ads.InterstitialAd");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {

        if (mInterstitialAd != null) {
            mInterstitialAd.dismiss();
        }
    }

    @Override
    public void init(Activity activity, String placementId) {

        Activity a = mActivity.get();
        boolean created = false;
        // Rebuilds if the old activity was collected, a different one is passed, or there is no
        // ad.
        if (a == null || !a.equals(activity) || mInterstitialAd == null) {

            mActivity = new WeakReference<>(activity);
            destroy();

            WelviToContext context = interstitialAdsManager.getWelviToContext();
            // Consent is only passed when GDPR applies, and it is true only for the CONSENT value.
            if (context.isGDPRApplicable()) {
                MyTargetPrivacy.setUserConsent(context.getGdprUserConsent() == GDPRUserConsent.CONSENT);
            }

            // The app id must be a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException.
            mInterstitialAd = new InterstitialAd(Integer.parseInt(getProvider().getAppId()), activity);

            CustomParams customParams = mInterstitialAd.getCustomParams();

            String age = context.getTargetingParam("age");
            String gender = context.getTargetingParam("gender");

            if (age != null) {
                // An age of "30" becomes 30; a non-numeric value throws.
                customParams.setAge(Integer.parseInt(age));
            }

            // 1 = male, 2 = female
            if (gender != null && gender.equals("male")) {
                customParams.setGender(1);
            } else if (gender != null && gender.equals("female")) {
                // Any value other than exactly "male" or "female", including "Male", leaves the
                // gender unset.
                customParams.setGender(2);
            }

            mInterstitialAd.setListener(this);
            created = true;
        }

        // Runs even when the instance is reused, so a load is requested whenever a new instance
        // was built or the base class reports nothing available.
        if (created || !isAvailable(null)) {
            mInterstitialAd.load();
        }
    }

    @Override
    public boolean isAvailable(String placementId) {

        // Beyond the base class check, only the ad object's existence is tested; its load state is
        // not queried.
        return super.isAvailable(placementId) && mInterstitialAd != null;
    }

    @Override
    public void showAd(String placementId) {

        if (mInterstitialAd == null) {
            showFailed();
        } else {
            mInterstitialAd.show();
        }
    }

    @Override
    public void stop() {

        destroy();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

        if (mInterstitialAd == null) {
            return;
        }

        // Dispatch by the action's position in ProviderUpdateAction
        switch (action.ordinal()) {

            case 1:
                initializeProviderSDK(activity, null);
                break;

            case 2:
                destroy();
                break;
        }
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        loadSuccess();
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        loadFail(reason);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        // Decided at display time from the ad type, so only "reward" placements can reach
        // rewardComplete.
        shouldReward = getAdType().equals("reward");
        start();
    }

    @Override
    public void onVideoCompleted(InterstitialAd ad) {
        if (shouldReward) {
            shouldReward = false;
            rewardComplete();
        }
    }

    @Override
    public void onClick(InterstitialAd ad) {
        click();
        // After stop the field is null and no reload is queued.
        if (mInterstitialAd != null) {
            // Move to next ad
            mInterstitialAd.load();
        }
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        close();
        // Reloads the dismissed ad passed by the callback so a new one is queued for the next
        // show.
        ad.load();
    }
}
