/*
 * Adapts the WelviTo rewarded ad to MoPub's rewarded video flow, where checkAndInitializeSdk is
 * followed by loadWithSdkInitialized. Like the other WelviTo adapters, it shares the
 * WelviToListenerAdapter singleton: it joins for load events during initialization and for show
 * events when showVideo runs. Each outcome is reported through the static
 * MoPubRewardedVideoManager, keyed by this class and the fixed network id "welvito". The lifecycle
 * listener passes activity pause, resume and destroy on to the SDK.
 */
package com.mopub.mobileads;

import android.app.Activity;

import co.welvito.init.WelviTo;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;
import co.welvito.interstitialads.rewarded.RewardedAdValues;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;

import java.util.Map;

public class WelviToCustomEventRewardedVideo extends CustomEventRewardedVideo implements SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents  {

    /**
     * Returns true when the adapter is already initialized, and false after starting
     * initialization. Load events are registered first, so the result of that initialization comes
     * back through onLoadSuccess or onLoadFail.
     */
    @Override
    public boolean checkAndInitializeSdk(final Activity launcherActivity, final Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception {
        WelviToListenerAdapter WelviToListenerAdapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
        WelviToListenerAdapter.addLoadEventsListener(this);
        WelviTo.setInterstitialListener(WelviToListenerAdapter);
        WelviTo.setLogging(true);

        if (WelviToListenerAdapter.isInitialized()) {
            return  true;
        }

        String appId = serverExtras.get("appId");
        int adFormat = 0;

        // "modules" must be present, or contains throws NullPointerException. For example,
        // "Rewarded,Video" gives 8|2 = 10.
        String modules = serverExtras.get("modules");

        // Ad format bit flags passed to the WelviTo SDK
        if (modules.contains("Interstitial"))
            adFormat = adFormat | 4;
        if (modules.contains("Image"))
            adFormat = adFormat | 1;
        if (modules.contains("Video"))
            adFormat = adFormat | 2;
        if (modules.contains("Rewarded"))
            adFormat = adFormat | 8;
        if (modules.contains("Banner"))
            adFormat = adFormat | 0x20;

        WelviTo.initializeSDK(launcherActivity, appId, adFormat);

        // The flag is set as soon as initializeSDK returns, not in a callback. Any later call
        // therefore returns true, whether or not initialization succeeded.
        WelviToListenerAdapter.setIsInitialized();
        return false;
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        // Each call creates a new listener. Only pause, resume and destroy reach the SDK; the
        // other lifecycle events are ignored.
        return new LifecycleListener() {
            @Override public void onStart(Activity activity) { }
            @Override public void onPause(Activity activity) {
                WelviTo.onPause(activity);
            }
            @Override public void onResume(Activity activity) {
                WelviTo.onResume(activity);
            }
            @Override public void onStop(Activity activity) { }
            @Override public void onDestroy(Activity activity) {
                WelviTo.onDestroy(activity);
            }
            @Override public void onBackPressed(Activity activity) { }
            @Override public void onCreate(Activity activity) { }
            @Override public void onRestart(Activity activity) { }
        };
    }

    @Override
    public void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception {
        // Success is reported here only if a "reward" ad is ready. Otherwise this method sends no
        // callback, and onLoadSuccess and onLoadFail remain the paths that report a load.
        if(WelviTo.isAvailableAd("reward"))
            MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(WelviToCustomEventRewardedVideo.class, getAdNetworkId());
    }

    @Override
    public boolean hasVideoAvailable() {
        return WelviTo.isAvailableAd("reward");
    }

    @Override
    public void showVideo() {
        // This instance registers for show events before the "reward" ad is shown, so start,
        // click, close and reward events map to MoPub callbacks.
        SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class).show(this);
        WelviTo.showInterstitialAd("reward");
    }

    @Override
    public String getAdNetworkId() {
        return "welvito";
    }

    @Override
    public void onInvalidate() {
    }

    @Override
    public void onLoadSuccess() {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(WelviToCustomEventRewardedVideo.class, getAdNetworkId());
    }

    @Override
    public void onLoadFail(String error) {
        // Every load error string becomes NO_FILL, and the text of the error is not passed on.
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(WelviToCustomEventRewardedVideo.class, getAdNetworkId(), MoPubErrorCode.NO_FILL);
    }

    @Override
    public void onShowFailed() {
        // A failed show is reported as a playback error, not as a load failure.
        MoPubRewardedVideoManager.onRewardedVideoPlaybackError(WelviToCustomEventRewardedVideo.class, getAdNetworkId(), MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
    }

    @Override
    public void onRewardComplete() {
        // The reward name and amount come from the SDK after completion. The value string is
        // parsed as an int, so a non-numeric value throws NumberFormatException and no completion
        // is reported.
        RewardedAdValues rewardedAdValues = WelviTo.getRewardedAdValues();
        MoPubReward moPubReward = MoPubReward.success(rewardedAdValues.getName(), Integer.parseInt(rewardedAdValues.getValue()));
        MoPubRewardedVideoManager.onRewardedVideoCompleted(WelviToCustomEventRewardedVideo.class, getAdNetworkId(), moPubReward);
    }

    @Override
    public void onStart() {
        MoPubRewardedVideoManager.onRewardedVideoStarted(WelviToCustomEventRewardedVideo.class, getAdNetworkId());
    }

    @Override
    public void onClick() {
        MoPubRewardedVideoManager.onRewardedVideoClicked(WelviToCustomEventRewardedVideo.class, getAdNetworkId());
    }

    @Override
    public void onClose() {
        MoPubRewardedVideoManager.onRewardedVideoClosed(WelviToCustomEventRewardedVideo.class, getAdNetworkId());
    }
}
