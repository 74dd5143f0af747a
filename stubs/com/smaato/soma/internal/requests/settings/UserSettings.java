/* Stand-in for the Smaato SOMA SDK (com.smaato.soma), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills when both a publisher id and an adspace id above 0 are set. */
package com.smaato.soma.internal.requests.settings;

public class UserSettings {
    public enum Gender { UNSET, MALE, FEMALE }

    private int age;
    private double latitude;
    private double longitude;
    private Gender gender = Gender.UNSET;
    private String searchQuery;
    private String keywordList;

    public void setAge(int age) {
        this.age = age;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUserGender(Gender gender) {
        this.gender = gender;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }
}
