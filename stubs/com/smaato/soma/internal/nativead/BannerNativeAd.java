/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma.internal.nativead;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeAd {
    private final String adspace;

    public BannerNativeAd(String adspace) {
        this.adspace = adspace;
    }

    public String getDefaultTitle() {
        return "Smaato stand-in ad " + adspace;
    }

    public String getDescriptionText() {
        return "Native ad of adspace " + adspace;
    }

    public String getDefaultIconImageUrl() {
        return null;
    }

    public String getDefaultMainImageUrl() {
        return null;
    }

    public String getClickToActionUrl() {
        return null;
    }

    public String getClickToActionText() {
        return "Open";
    }

    public List<String> getImpressionTrackers() {
        return new ArrayList<>();
    }
}
