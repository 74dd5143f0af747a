/*
 * A VideoAd that pays out a reward when the ad becomes closable and never starts the skip timer,
 * so the video cannot be skipped early.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.net.Uri;

import co.welvito.requests.RequestManager;

public class RewardedVideoAd extends VideoAd {

    public RewardedVideoAd(Context context, String publisherId, String key) {
        super(context, publisherId, key);
    }

    @Override
    public Uri.Builder createUriBuilder(Context context) {
        return RequestManager.baseUrlBuilder(context, "ad", 8);
    }

    @Override
    public void setCanBeClosed() {
        // The reward is reported before the parent marks the ad closable, so the listener hears
        // about it first.
        rewardComplete();
        super.setCanBeClosed();
    }

    @Override
    public void startSkipTimer() {
        // Don't start

    }

    public void rewardComplete() {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdRewardComplete();
        }
    }
}
