/* Stand-in for Unity Ads (com.unity3d.ads, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialising with a game id makes every named placement ready. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

import local.adnetworks.StandIn;

/** One banner at a time: a placement that is ready loads a banner view, any other fails. */
public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (UnityAds.isReady(placementId)) {
                    FrameLayout banner = new FrameLayout(activity);
                    StandIn.label(banner, "Unity Ads", placementId);
                    listener.onUnityBannerLoaded(placementId, banner);
                } else {
                    listener.onUnityBannerError("Placement " + placementId + " not ready");
                }
            }
        });
    }

    public static void destroy() {
        listener = null;
    }
}
