/*
 * Stand-in for the MoPub mediation host, which loads a custom event by the class name in its
 * network config and passes it the server extras. This one does the same on this machine and
 * records what the custom event reports back, as lines in [events].
 */
package local.adnetworks;

import android.app.Activity;
import android.view.View;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoPubMediationHost {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private View bannerView;

    private static <T> T load(String className, Class<T> type) throws ReflectiveOperationException {
        return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
    }

    /** The view the last banner custom event gave, null before. */
    public View bannerView() {
        return bannerView;
    }

    public CustomEventBanner loadBanner(Activity activity, String className, Map<String, String> serverExtras) throws ReflectiveOperationException {
        CustomEventBanner banner = load(className, CustomEventBanner.class);
        // The local extras are always an empty map, whereas the MoPub SDK puts values of its own
        // into them before calling the custom event.
        banner.loadBanner(activity, new CustomEventBanner.CustomEventBannerListener() {
            @Override
            public void onBannerLoaded(View view) {
                bannerView = view;
                events.add("banner loaded " + view.getClass().getSimpleName());
            }

            @Override
            public void onBannerFailed(MoPubErrorCode errorCode) {
                events.add("banner failed " + errorCode.name());
            }

            @Override
            public void onBannerClicked() {
                events.add("banner clicked");
            }
        }, new HashMap<String, Object>(), serverExtras);
        return banner;
    }

    public CustomEventInterstitial loadInterstitial(Activity activity, String className, Map<String, String> serverExtras) throws ReflectiveOperationException {
        CustomEventInterstitial interstitial = load(className, CustomEventInterstitial.class);
        interstitial.loadInterstitial(activity, new CustomEventInterstitial.CustomEventInterstitialListener() {
            @Override
            public void onInterstitialLoaded() {
                events.add("interstitial loaded");
            }

            @Override
            public void onInterstitialFailed(MoPubErrorCode errorCode) {
                events.add("interstitial failed " + errorCode.name());
            }

            @Override
            public void onInterstitialShown() {
                events.add("interstitial shown");
            }

            @Override
            public void onInterstitialClicked() {
                events.add("interstitial clicked");
            }

            @Override
            public void onInterstitialDismissed() {
                events.add("interstitial dismissed");
            }
        }, new HashMap<String, Object>(), serverExtras);
        return interstitial;
    }

    /** Starts the network's SDK through the custom event, then loads a rewarded video. */
    public CustomEventRewardedVideo loadRewardedVideo(Activity activity, String className, Map<String, String> serverExtras) throws Exception {
        MoPubRewardedVideoManager.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                events.add("rewarded loaded");
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                events.add("rewarded failed " + errorCode.name());
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                events.add("rewarded started");
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                events.add("rewarded playback error " + errorCode.name());
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                events.add("rewarded clicked");
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                events.add("rewarded closed");
            }

            @Override
            public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
                events.add("rewarded reward " + reward.getAmount() + " " + reward.getLabel());
            }
        });
        CustomEventRewardedVideo video = load(className, CustomEventRewardedVideo.class);
        Map<String, Object> localExtras = new HashMap<>();
        video.checkAndInitializeSdk(activity, localExtras, serverExtras);
        video.loadWithSdkInitialized(activity, localExtras, serverExtras);
        return video;
    }
}
