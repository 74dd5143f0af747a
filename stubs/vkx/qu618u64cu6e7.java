/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package vkx;

import com.tapsense.android.publisher.TSErrorCode;

/** TapSense banner view listener. */
public interface qu618u64cu6e7 {
    void onAdViewLoaded(qu614u618u64b view);

    void onAdViewFailedToLoad(qu614u618u64b view, TSErrorCode errorCode);

    void onAdViewExpanded(qu614u618u64b view);

    void onAdViewCollapsed(qu614u618u64b view);
}
