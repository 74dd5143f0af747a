/* Stand-in for the ironSource (Supersonic) mediation SDK (com.ironsource.mediationsdk, 6.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app key. */
package com.ironsource.mediationsdk.model;

public class Placement {
}
