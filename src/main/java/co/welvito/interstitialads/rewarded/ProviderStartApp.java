/*
 * Turns the shared StartApp interstitial provider into a rewarded-video one. After the base setup
 * it loads ads in REWARDED_VIDEO mode and registers itself as both the load listener and the video
 * listener. A received ad is reported as loadSuccess and a completed video as rewardComplete, and
 * every show starts loading the next rewarded video right away.
 */
package co.welvito.interstitialads.rewarded;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.common.model.AdPreferences;

import java.util.Map;

public final class ProviderStartApp extends co.welvito.interstitialads.ProviderStartApp implements VideoListener {
    public ProviderStartApp(String name, Map<String, AdProviderDTO> adProviders, InterstitialAdsManager instInterstitial) {
        super(name, adProviders, instInterstitial);
    }

    public static boolean isProviderInstalled() {
        return co.welvito.interstitialads.ProviderStartApp.isProviderInstalled();
    }

    @Override
    public void onAfterInit(AdPreferences startAppAdSettings) {
        // The preferences from the base setup go only into this first load; the reload in showAd
        // is made without them.
        super.mInterstitialAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, startAppAdSettings, this);
        super.mInterstitialAd.setVideoListener(this);
    }

    @Override
    public void onReceiveAd(Ad ad) {
        loadSuccess();
    }

    @Override
    public void onVideoCompleted() {
        rewardComplete();
    }

    @Override
    public void showAd(String placementName) {
        if (super.mInterstitialAd == null) {
            showFailed();
            return;
        }
        super.mInterstitialAd.showAd(getProvider().getZone(placementName), this);
        // Starting the next load right after the show means the following showAd call does not
        // have to wait for a fresh request.
        super.mInterstitialAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, this);
    }
}
