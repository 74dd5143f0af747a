/*
 * Declares what the banner container needs from one network's adapter: SDK setup bound to a
 * container, further loads, forwarded lifecycle actions and auto-refresh, plus the sizes, Play
 * Services major version, minimum API level and RTB id it reports.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import java.util.Set;

/**
 * One ad network's adapter in the banner waterfall (see BannerProviderBase).
 */
public interface BannerProvider {
    void initializeProviderSDK(Context context, BannerAdContainer container);

    void loadNextAd();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    void setAutoRefresh(boolean autoRefresh);

    int getInitializationState();

    AdProviderDTO getProviderDTO();

    Set<AdSize> getSupportedSizes();

    int getSupportedGooglePlayServicesMajorVersion();

    int getMinAndroidApiVer();

    int getRtbProviderId();
}
