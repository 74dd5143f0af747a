/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.ads.nativead;

import android.view.View;

import local.adnetworks.StandIn;

public class NativeAdDetails {
    private final String appId;
    private View registeredView;

    NativeAdDetails(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return "StartApp stand-in ad " + appId;
    }

    public String getDescription() {
        return "Native ad of app " + appId;
    }

    public String getImageUrl() {
        return null;
    }

    public String getSecondaryImageUrl() {
        return null;
    }

    public float getRating() {
        return 0;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        StandIn.impression("StartApp", appId);
    }

    public void unregisterView() {
        registeredView = null;
    }
}
