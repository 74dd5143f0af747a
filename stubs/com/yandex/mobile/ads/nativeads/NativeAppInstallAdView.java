/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeAppInstallAdView extends FrameLayout {
    TextView titleView;
    TextView bodyView;
    Button callToActionView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public void setBodyView(TextView view) {
        bodyView = view;
    }

    public void setCallToActionView(Button view) {
        callToActionView = view;
    }

    public void setIconView(ImageView view) {
    }
}
