/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.my.target.common.CustomParams;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

import local.adnetworks.StandIn;

/** Registering a view counts as the ad being shown; a click on a clickable view is reported. */
public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private final int slotId;
    private final CustomParams customParams = new CustomParams();
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private List<View> clickableViews;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.fills(slotId)) {
                    banner = new NativePromoBanner(slotId);
                    if (listener != null) {
                        listener.onLoad(banner, NativeAd.this);
                    }
                } else if (listener != null) {
                    listener.onNoAd("No ad for slot " + slotId, NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> clickableViews) {
        // No click listeners are set, so onClick never fires here; myTarget reports clicks on
        // these views.
        this.clickableViews = clickableViews;
        // The impression is counted at once here; myTarget waits until the view is visible.
        StandIn.impression("myTarget", slotId);
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void unregisterView() {
        clickableViews = null;
    }

    /**
     * Empty here: no image is loaded, unlike myTarget.
     */
    public static void loadImageToView(ImageData image, ImageView imageView) {
    }
}
