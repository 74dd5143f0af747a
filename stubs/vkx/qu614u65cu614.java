/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package vkx;

import android.app.Activity;

import com.tapsense.android.publisher.TSErrorCode;
import com.tapsense.android.publisher.TSKeywordMap;

import local.adnetworks.StandIn;

/** TapSense interstitial: appmetrica(..) sets a listener, startapp() requests, welvito() is ready, isPro() shows, Signature() destroys. */
public class qu614u65cu614 {
    private final String adUnitId;
    private qu618u618u6d6 listener;
    private qu618u619u6da videoListener;
    private boolean ready;

    public qu614u65cu614(Activity activity, String adUnitId, TSKeywordMap keywordMap) {
        this.adUnitId = adUnitId;
    }

    public void appmetrica(qu618u618u6d6 listener) {
        this.listener = listener;
    }

    public void appmetrica(qu618u619u6da videoListener) {
        this.videoListener = videoListener;
    }

    public void startapp() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                ready = StandIn.fills(adUnitId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onInterstitialLoaded(qu614u65cu614.this);
                } else {
                    listener.onInterstitialFailedToLoad(qu614u65cu614.this, TSErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean welvito() {
        return ready;
    }

    public void isPro() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShown(qu614u65cu614.this);
                }
                if (videoListener != null) {
                    videoListener.onInterstitialCompletedVideo(qu614u65cu614.this);
                }
                if (listener != null) {
                    listener.onInterstitialDismissed(qu614u65cu614.this);
                }
            }
        });
    }

    public void Signature() {
        listener = null;
        videoListener = null;
    }
}
