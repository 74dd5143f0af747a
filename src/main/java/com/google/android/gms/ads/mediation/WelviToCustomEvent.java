/*
 * Bridges the WelviTo SDK into AdMob mediation as a rewarded ad. initialize gathers an appId and a
 * module bitmask from the mediation configurations and starts WelviTo, or answers at once when the
 * shared WelviToListenerAdapter singleton already carries its initialized flag. loadRewardedAd and
 * showAd both decide from WelviTo's availability of the "reward" placement. The WelviTo event
 * methods then turn load, start, reward, close and click events into calls on rewardedAdCallback.
 * That callback exists only after a successful load, so events arriving before one are dropped.
 */
package com.google.android.gms.ads.mediation;

import android.app.Activity;
import android.content.Context;

import co.welvito.init.WelviTo;
import co.welvito.init.WelviToInitializationListener;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;

/**
 * One instance serves as both the mediation adapter (initialization) and the rewarded ad. WelviTo
 * load and show events reach it through the shared WelviToListenerAdapter.
 */
public class WelviToCustomEvent extends Adapter implements MediationRewardedAd, WelviToInitializationListener, SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents {
    /**
     * Returned by onSuccess in loadRewardedAd or onLoadSuccess; stays null until a load succeeds,
     * which is why every show-side event checks it.
     */
    public MediationRewardedAdCallback rewardedAdCallback;
    /**
     * Kept so the asynchronous onInitializationSuccess and onInitializationFail can answer the
     * pending initialize call.
     */
    public InitializationCompleteCallback initCallback;
    /**
     * Non-null only during loadRewardedAd, since that method clears it before returning.
     */
    public MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback;

    @Override
    public VersionInfo getSDKVersionInfo() {
        String sdkVersionString = "1.10.0";
        String[] sdkVersionStringList = sdkVersionString.split("\\.");
        int major = Integer.parseInt(sdkVersionStringList[0]);
        int minor = Integer.parseInt(sdkVersionStringList[1]);
        // The fourth version part is optional
        int build = Integer.parseInt(sdkVersionStringList[2]) * 100 + (sdkVersionStringList.length > 3 ? Integer.parseInt(sdkVersionStringList[3]) : 0);
        return new VersionInfo(major, minor, build);
    }

    @Override
    public VersionInfo getVersionInfo() {
        // The adapter reports the same version triple as the SDK.
        return this.getSDKVersionInfo();
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> mediationConfigurations) {
        // WelviTo is started with an Activity, so any other Context fails initialization at once.
        if(context instanceof Activity) {
            // If no configuration has one of the four formats, appId stays empty and
            // initialization fails below.
            String appId = "";
            int modules = 0;
            // Collect the WelviTo module flags for the configured ad formats
            for (MediationConfiguration mediationConfiguration: mediationConfigurations){
                if(mediationConfiguration.getFormat() == AdFormat.BANNER){
                    appId = mediationConfiguration.getServerParameters().getString("appId");
                    modules |= 0x20;
                }
                if(mediationConfiguration.getFormat() == AdFormat.INTERSTITIAL){
                    appId = mediationConfiguration.getServerParameters().getString("appId");
                    modules |= 4;
                }
                if(mediationConfiguration.getFormat() == AdFormat.NATIVE){
                    appId = mediationConfiguration.getServerParameters().getString("appId");
                    modules |= 0x10;
                }
                if(mediationConfiguration.getFormat() == AdFormat.REWARDED){
                    appId = mediationConfiguration.getServerParameters().getString("appId");
                    modules |= 8;
                }
            }
            // Bundle.getString returns null for a missing key, so both null and empty mean the
            // server parameters lacked an appId.
            if (appId == null || appId.isEmpty()) {
                initializationCompleteCallback.onInitializationFailed("WelviTo SDK requires appId");
                return;
            }

            // Stored only after validation; the earlier failures answer the passed callback
            // directly.
            initCallback = initializationCompleteCallback;

            // The same adapter instance is shared per class, so WelviTo's single listener slot
            // reaches this object through the adapter's registered load-event listeners.
            WelviToListenerAdapter adapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
            adapter.addLoadEventsListener(this);
            WelviTo.setInterstitialListener(adapter);

            // Already initialized by an earlier request: WelviTo is resumed rather than started
            // again, and a missing reward ad fails initialization with "No fill.".
            if(adapter.isInitialized()){
                WelviTo.onResume((Activity) context);

                if(WelviTo.isAvailableAd("reward")){
                    initCallback.onInitializationSucceeded();
                } else {
                    initCallback.onInitializationFailed("No fill.");
                }
            } else{
                // Marked initialized in onInitializationSuccess, so a failed initialization is
                // tried again.
                WelviTo.initializeSDK((Activity) context, appId, modules, this);
            }

        } else{
            // Reported as a failure here, whereas the banner and interstitial custom events throw
            // for a non-Activity context.
            initializationCompleteCallback.onInitializationFailed("WelviTo SDK requires an Activity context to initialize");
        }
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Kept only while this load is answered, then cleared so that onLoadSuccess and
        // onLoadFail cannot answer it a second time.
        adLoadCallback = mediationAdLoadCallback;

        // Answered synchronously: when a reward ad is ready, onSuccess returns the callback that
        // the later show events use.
        if(WelviTo.isAvailableAd("reward")){
            rewardedAdCallback = adLoadCallback.onSuccess(this);
        } else {
            adLoadCallback.onFailure("No fill.");
        }
        adLoadCallback = null;


    }

    @Override
    public void showAd(Context context) {
        // Availability is checked again at show time; when nothing is ready, the failure is
        // reported only if an earlier load produced a callback.
        if(WelviTo.isAvailableAd("reward")){
            SingleListenerAdapterBase adapterBase = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
            // Passes this instance to the shared adapter as the show-event receiver before
            // showing, so the start, reward, close and click events it relays arrive here.
            adapterBase.show(this);
            WelviTo.showInterstitialAd("reward");

        }else{
            if(rewardedAdCallback != null){
                rewardedAdCallback.onAdFailedToShow("Ad is unavailable to show.");
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        // Acts only while a load is pending; because loadRewardedAd clears the field before
        // returning, a later WelviTo load event is ignored.
        if (adLoadCallback != null) {
            rewardedAdCallback = adLoadCallback.onSuccess(this);
        }
    }

    @Override
    public void onInitializationSuccess(int zoneId) {
        // Sets the shared flag that makes the next initialize take the immediate path.
        SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class).setIsInitialized();
        initCallback.onInitializationSucceeded();
    }

    @Override
    public void onInitializationFail(int zoneId) {
        initCallback.onInitializationFailed("WelviTo SDK initialization failed");
    }

    @Override
    public void onLoadFail(String error) {
        if (adLoadCallback != null) {
            // The WelviTo error text is discarded and AdMob always sees "No fill.".
            adLoadCallback.onFailure("No fill.");
        }
    }

    @Override
    public void onShowFailed() {
        if (rewardedAdCallback != null) {
            rewardedAdCallback.onAdFailedToShow("No fill.");
        }
    }

    @Override
    public void onStart() {
        // One WelviTo start event is reported as opened, video start and impression, in that
        // order.
        if (rewardedAdCallback != null) {
            rewardedAdCallback.onAdOpened();
            rewardedAdCallback.onVideoStart();
            rewardedAdCallback.reportAdImpression();
        }
    }

    @Override
    public void onRewardComplete() {
        if (rewardedAdCallback != null) {
            // The reward is fixed at 5 of type "COINS" regardless of any server parameter.
            rewardedAdCallback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "COINS";
                }

                @Override
                public int getAmount() {
                    return 5;
                }
            });
        }
    }

    @Override
    public void onClose() {
        if (rewardedAdCallback != null) {
            // Closing is forwarded only when a successful load produced a callback.
            rewardedAdCallback.onAdClosed();
        }
    }

    @Override
    public void onClick() {
        if (rewardedAdCallback != null) {
            rewardedAdCallback.reportAdClicked();
        }
    }
}
