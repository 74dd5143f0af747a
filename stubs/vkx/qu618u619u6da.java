/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package vkx;

/** TapSense interstitial video listener. */
public interface qu618u619u6da {
    void onInterstitialCompletedVideo(qu614u65cu614 ad);

    void onInterstitialSkippedVideo(qu614u65cu614 ad);
}
