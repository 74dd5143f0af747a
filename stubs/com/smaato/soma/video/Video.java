/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma.video;

import android.content.Context;

import com.smaato.soma.AdSettings;
import com.smaato.soma.internal.requests.settings.UserSettings;

import local.adnetworks.StandIn;

/** Showing plays the video to its end (rewarding it for a rewarded video's listener) and closes it again. */
public class Video {
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private VASTAdListener listener;
    private boolean ready;

    public Video(Context context) {
    }

    public void setVastAdListener(VASTAdListener listener) {
        this.listener = listener;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void asyncLoadNewBanner() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                ready = adSettings.fills();
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onReadyToShow();
                } else {
                    listener.onFailedToLoadAd();
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWillShow();
                    if (listener instanceof RewardedVideoListener) {
                        ((RewardedVideoListener) listener).onRewardedVideoCompleted();
                    }
                    listener.onWillClose();
                }
            }
        });
    }
}
