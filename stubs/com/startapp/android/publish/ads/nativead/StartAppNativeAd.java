/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import local.adnetworks.StandIn;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(AdType.NATIVE);
    }

    public boolean loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        final String appId = StartAppSDK.getAppId();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                nativeAds.clear();
                if (StandIn.fills(appId)) {
                    nativeAds.add(new NativeAdDetails(appId));
                    listener.onReceiveAd(StartAppNativeAd.this);
                } else {
                    setErrorMessage("SDK not started with an app id");
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                }
            }
        });
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
