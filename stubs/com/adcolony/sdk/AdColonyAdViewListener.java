/* Stand-in for the AdColony SDK (com.adcolony.sdk), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyAdView ad) {
    }
}
