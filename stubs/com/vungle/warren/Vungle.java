/* Stand-in for the Vungle SDK (com.vungle.warren, 6.4/6.5 API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialises with any app id and caches the placements it is given. */
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import local.adnetworks.StandIn;

/** Playing plays the ad to its end and closes it. */
public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static boolean initialized;
    private static final Set<String> placements = new HashSet<>();
    private static final Set<String> cached = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Consent is dropped in this stub, unlike the Vungle SDK, which records it for later ad
     * requests.
     */
    public static void updateConsentStatus(Consent consent, String consentMessageVersion) {
    }

    public static void init(final Collection<String> placementIds, final String appId, Context context, final InitCallback callback) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.fills(appId)) {
                    callback.onError(new VungleException("Invalid app id"));
                    return;
                }
                initialized = true;
                for (String placement : placementIds) {
                    if (StandIn.fills(placement)) {
                        placements.add(placement);
                    }
                }
                callback.onSuccess();
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (initialized && placements.contains(placementId)) {
                    cached.add(placementId);
                    callback.onAdLoad(placementId);
                } else {
                    callback.onError(placementId, new VungleException("No ad for placement " + placementId));
                }
            }
        });
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        final boolean playable = cached.remove(placementId);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    callback.onError(placementId, new VungleException("No ad cached for " + placementId));
                    return;
                }
                // Nothing is shown, and config is ignored: the callbacks report a completed play
                // with no call-to-action click, where the Vungle SDK opens a full-screen ad.
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
