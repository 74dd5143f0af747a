/* Stand-in for Google Mobile Ads (play-services-ads, pre-v20 API), not served by Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
