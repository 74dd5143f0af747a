/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.CustomParams;

import local.adnetworks.StandIn;

/** Showing displays the ad, completes its video and dismisses it. */
public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    /**
     * Parameters set here never reach a request in this stub.
     */
    private final CustomParams customParams = new CustomParams();
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(slotId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onLoad(InterstitialAd.this);
                } else {
                    listener.onNoAd("No ad for slot " + slotId, InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // All three fire at once here, whereas myTarget reports dismissal when the
                    // user closes the ad, and video completion only after a video plays through.
                    listener.onDisplay(InterstitialAd.this);
                    listener.onVideoCompleted(InterstitialAd.this);
                    listener.onDismiss(InterstitialAd.this);
                }
            }
        });
    }

    public void dismiss() {
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
