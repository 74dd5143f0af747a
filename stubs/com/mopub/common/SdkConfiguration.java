/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.common;

public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
