/* Stand-in for the Ogury (Presage) SDK (io.presage, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an api key. */
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.interstitial.PresageInterstitial;

/** An opt-in video: showing plays it to its end, rewards it and closes it again. */
public class PresageOptinVideo extends PresageInterstitial {
    public PresageOptinVideo(Context context) {
        super(context);
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        setInterstitialCallback(callback);
    }
}
