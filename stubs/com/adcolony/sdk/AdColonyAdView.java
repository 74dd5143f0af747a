/* Stand-in for the AdColony SDK (com.adcolony.sdk), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import local.adnetworks.StandIn;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, String zoneId) {
        super(context);
        StandIn.label(this, "AdColony", zoneId);
    }

    public boolean destroy() {
        removeAllViews();
        return true;
    }
}
