/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import local.adnetworks.StandIn;

/** Ready whenever the SDK has a key; showing displays the ad and hides it again. */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private boolean showing;

            @Override
            public void setAdLoadListener(AppLovinAdLoadListener listener) {
            }

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                if (!StandIn.fills(sdk.getSdkKey())) {
                    return;
                }
                showing = true;
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        showing = false;
                        if (displayListener != null) {
                            displayListener.adDisplayed(ad);
                            displayListener.adHidden(ad);
                        }
                    }
                });
            }

            @Override
            public void show() {
                showAndRender(new AppLovinAd());
            }

            @Override
            public void dismiss() {
                showing = false;
            }
        };
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return StandIn.fills(AppLovinSdk.getInstance(context).getSdkKey());
    }
}
