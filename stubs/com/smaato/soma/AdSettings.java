/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma;

public class AdSettings {
    private long publisherId;
    private long adspaceId;
    private AdDimension adDimension = AdDimension.DEFAULT;

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    /** Whether a request with these settings gets an ad. */
    public boolean fills() {
        return publisherId > 0 && adspaceId > 0;
    }

    @Override
    public String toString() {
        return publisherId + "/" + adspaceId;
    }
}
