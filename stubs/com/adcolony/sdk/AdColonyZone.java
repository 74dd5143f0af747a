/* Stand-in for the AdColony SDK (com.adcolony.sdk), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() {
    }
}
