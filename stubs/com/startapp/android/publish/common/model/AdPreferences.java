/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.common.model;

import com.startapp.android.publish.adsCommon.SDKAdPreferences;

public class AdPreferences {
    private Double latitude;
    private Double longitude;
    private String age;
    private String keywords;
    private SDKAdPreferences.Gender gender;
    private boolean videoMuted;

    public AdPreferences setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AdPreferences setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public AdPreferences setAge(String age) {
        this.age = age;
        return this;
    }

    public AdPreferences setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public AdPreferences setGender(SDKAdPreferences.Gender gender) {
        this.gender = gender;
        return this;
    }

    public AdPreferences muteVideo() {
        videoMuted = true;
        return this;
    }
}
