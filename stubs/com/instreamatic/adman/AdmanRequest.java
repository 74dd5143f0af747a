/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman;

public class AdmanRequest {
    final int siteId;
    final Region region;
    final Type type;

    private AdmanRequest(int siteId, Region region, Type type) {
        this.siteId = siteId;
        this.region = region;
        this.type = type;
    }

    public static class Builder {
        private int siteId;
        private Region region = Region.GLOBAL;
        private Type type = Type.AUDIO;

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public AdmanRequest build() {
            return new AdmanRequest(siteId, region, type);
        }
    }
}
