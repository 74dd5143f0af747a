/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
    private final MediaViewBinder mediaViewBinder;

    public MoPubVideoNativeAdRenderer(MediaViewBinder mediaViewBinder) {
        this.mediaViewBinder = mediaViewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new MediaLayout(context);
    }
}
