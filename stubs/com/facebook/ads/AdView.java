/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import local.adnetworks.StandIn;

/** Fills for any placement id it is given. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        StandIn.label(this, "Facebook", placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(placementId)) {
                    listener.onAdLoaded(AdView.this);
                    listener.onLoggingImpression(AdView.this);
                } else {
                    listener.onError(AdView.this, AdError.noFill());
                }
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
