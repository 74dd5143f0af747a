/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeContentAdView extends FrameLayout {
    TextView titleView;
    TextView bodyView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public void setBodyView(TextView view) {
        bodyView = view;
    }

    public void setIconView(ImageView view) {
    }

    public void setImageView(ImageView view) {
    }
}
