/* Stand-in for the InMobi SDK (com.inmobi, 7.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills a placement once the SDK was started with an account id. */
package com.inmobi.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import local.adnetworks.StandIn;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private String keywords;
    private boolean autoRefresh = true;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
        StandIn.label(this, "InMobi", placementId);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public void load() {
        final InMobiAdRequestStatus status = InMobiAdRequestStatus.forRequest(placementId);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (status.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_ERROR) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, status);
                }
            }
        });
    }
}
