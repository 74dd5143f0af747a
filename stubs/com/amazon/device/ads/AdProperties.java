/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.amazon.device.ads;

public class AdProperties {
}
