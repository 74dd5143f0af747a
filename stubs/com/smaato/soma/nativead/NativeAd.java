/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma.nativead;

import android.content.Context;

import com.smaato.soma.AdSettings;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.internal.nativead.BannerNativeAd;
import com.smaato.soma.internal.requests.settings.UserSettings;

import local.adnetworks.StandIn;

public class NativeAd {
    public interface NativeAdListener {
        void onAdResponse(BannerNativeAd ad);

        void onError(ErrorCode errorCode, String message);
    }

    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();

    public NativeAd(Context context) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void asyncLoadPlainNativeAd(boolean title, boolean text, boolean icon, boolean image, final NativeAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (adSettings.fills()) {
                    listener.onAdResponse(new BannerNativeAd(adSettings.toString()));
                } else {
                    listener.onError(ErrorCode.NO_AD_AVAILABLE, "No ad for adspace " + adSettings);
                }
            }
        });
    }
}
