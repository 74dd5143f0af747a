/* Stand-in for Unity Ads (com.unity3d.ads, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialising with a game id makes every named placement ready. */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
