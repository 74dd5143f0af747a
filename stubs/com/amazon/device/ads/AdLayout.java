/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.amazon.device.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import local.adnetworks.StandIn;

/** Fills when an app key was registered. */
public class AdLayout extends FrameLayout implements Ad {
    private DefaultAdListener listener;

    public AdLayout(Activity activity, AdSize size) {
        super(activity);
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        final String appKey = AdRegistration.appKey;
        StandIn.label(this, "Amazon", appKey);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(appKey)) {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                } else {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError("No app key registered"));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
