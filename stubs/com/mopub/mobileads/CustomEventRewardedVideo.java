/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

public abstract class CustomEventRewardedVideo {
    public abstract boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception;

    public abstract LifecycleListener getLifecycleListener();

    public abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) throws Exception;

    public abstract boolean hasVideoAvailable();

    public abstract void showVideo();

    public abstract String getAdNetworkId();

    public abstract void onInvalidate();
}
