/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.common.model.AdPreferences;

import local.adnetworks.StandIn;

/** Requests its ad when created. */
public class Banner extends FrameLayout {
    public Banner(Activity activity, AdPreferences preferences, final BannerListener listener) {
        super(activity);
        final String appId = StartAppSDK.getAppId();
        StandIn.label(this, "StartApp", appId);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(appId)) {
                    listener.onReceiveAd(Banner.this);
                    listener.onImpression(Banner.this);
                } else {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }
}
