/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaAdView extends FrameLayout {
    private final ImageView imageView;

    public MediaAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
