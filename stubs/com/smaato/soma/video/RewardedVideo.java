/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma.video;

import android.content.Context;

/** A video whose showing, played to its end, is rewarded before it closes. */
public class RewardedVideo extends Video {
    public RewardedVideo(Context context) {
        super(context);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        setVastAdListener(listener);
    }
}
