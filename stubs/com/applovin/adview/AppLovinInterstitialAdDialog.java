/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public interface AppLovinInterstitialAdDialog {
    void setAdLoadListener(AppLovinAdLoadListener listener);

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void setAdClickListener(AppLovinAdClickListener listener);

    boolean isShowing();

    void showAndRender(AppLovinAd ad);

    void show();

    void dismiss();
}
