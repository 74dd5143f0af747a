/* Stand-in for the AdColony SDK (com.adcolony.sdk), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.adcolony.sdk;

/** The reward of an ad watched to its end, the only way the stand-in's ads are watched. */
public class AdColonyReward {
    AdColonyReward() {
    }

    public boolean success() {
        return true;
    }
}
