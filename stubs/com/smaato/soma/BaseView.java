/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma;

import android.content.Context;
import android.widget.FrameLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.requests.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import local.adnetworks.StandIn;

public class BaseView extends FrameLayout implements AdDownloaderInterface {
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private final List<AdListenerInterface> listeners = new ArrayList<>();
    private BannerStateListener bannerStateListener;
    private boolean autoReload = true;

    public BaseView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    public void setBannerStateListener(BannerStateListener listener) {
        // The listener is never called here, whereas Smaato reports landing pages opening and
        // closing through it.
        bannerStateListener = listener;
    }

    public void setAutoReloadEnabled(boolean enabled) {
        // The flag is only stored: this stub never reloads, while a Smaato banner reloads on its
        // own when auto reload is on.
        autoReload = enabled;
    }

    public void asyncLoadNewBanner() {
        final boolean fills = adSettings.fills();
        StandIn.label(this, "Smaato", adSettings);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                    @Override
                    public BannerStatus getStatus() {
                        return fills ? BannerStatus.SUCCESS : BannerStatus.ERROR;
                    }

                    @Override
                    public String getErrorMessage() {
                        return fills ? null : "No ad for adspace " + adSettings;
                    }
                };
                for (AdListenerInterface listener : new ArrayList<>(listeners)) {
                    listener.onReceiveAd(BaseView.this, banner);
                }
            }
        });
    }

    public void destroy() {
        listeners.clear();
        bannerStateListener = null;
    }
}
