/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads;

import android.location.Location;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder withContextQuery(String query) {
            return this;
        }

        public Builder withLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
