/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package vkx;

import com.tapsense.android.publisher.TSErrorCode;

/** TapSense interstitial listener. */
public interface qu618u618u6d6 {
    void onInterstitialLoaded(qu614u65cu614 ad);

    void onInterstitialFailedToLoad(qu614u65cu614 ad, TSErrorCode errorCode);

    void onInterstitialShown(qu614u65cu614 ad);

    void onInterstitialDismissed(qu614u65cu614 ad);
}
