/* Stand-in for Unity Ads (com.unity3d.ads, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialising with a game id makes every named placement ready. */
package com.unity3d.services.banners;

import android.view.View;

public interface IUnityBannerListener {
    void onUnityBannerLoaded(String placementId, View view);

    void onUnityBannerClick(String placementId);

    void onUnityBannerError(String message);
}
