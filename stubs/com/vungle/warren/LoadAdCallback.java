/* Stand-in for the Vungle SDK (com.vungle.warren, 6.4/6.5 API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Initialises with any app id and caches the placements it is given. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
