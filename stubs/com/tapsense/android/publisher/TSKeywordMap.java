/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package com.tapsense.android.publisher;

import android.location.Location;

import java.util.Date;

/** Builder members keep the obfuscated name "appmetrica": set birthday, location, gender; build. */
public class TSKeywordMap {
    public enum Gender { MALE, FEMALE }

    private TSKeywordMap() {
    }

    public static class Builder {
        public Builder appmetrica(Date birthday) {
            return this;
        }

        public Builder appmetrica(Location location) {
            return this;
        }

        public Builder appmetrica(Gender gender) {
            return this;
        }

        public TSKeywordMap appmetrica() {
            return new TSKeywordMap();
        }
    }
}
