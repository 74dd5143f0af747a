/* Stand-in for the Ogury (Presage) SDK (io.presage, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an api key. */
package io.presage.interstitial;

import android.content.Context;

import io.presage.Presage;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import local.adnetworks.StandIn;

/** Showing displays the ad (rewarding an opt-in video) and closes it again. */
public class PresageInterstitial {
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Context context) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fills(Presage.getInstance().getApiKey());
                if (callback == null) {
                    return;
                }
                if (loaded) {
                    callback.onAdAvailable();
                    callback.onAdLoaded();
                } else {
                    callback.onAdNotAvailable();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDisplayed();
                    if (callback instanceof PresageOptinVideoCallback) {
                        ((PresageOptinVideoCallback) callback).onAdRewarded(new RewardItem());
                    }
                    callback.onAdClosed();
                }
            }
        });
    }
}
