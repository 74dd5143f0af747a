/* Stand-in for Google Mobile Ads (play-services-ads, pre-v20 API), not served by Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
