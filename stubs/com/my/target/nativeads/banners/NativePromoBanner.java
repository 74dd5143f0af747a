/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    private final int slotId;

    public NativePromoBanner(int slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "myTarget stand-in ad " + slotId;
    }

    public String getDescription() {
        return "Native ad of slot " + slotId;
    }

    public String getCtaText() {
        return "Open";
    }

    public ImageData getImage() {
        return new ImageData(null, 0, 0);
    }

    public ImageData getIcon() {
        return new ImageData(null, 0, 0);
    }

    public float getRating() {
        return 0;
    }
}
