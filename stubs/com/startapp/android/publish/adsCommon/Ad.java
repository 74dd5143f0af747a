/* Stand-in for the StartApp SDK (com.startapp.android.publish, 3.x/4.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app id. */
package com.startapp.android.publish.adsCommon;

public class Ad {
    public enum AdType { INTERSTITIAL, VIDEO, REWARDED_VIDEO, NATIVE }

    public enum NotDisplayedReason { AD_NOT_READY, AD_CLOSED_TOO_QUICKLY }

    private final AdType type;
    private String errorMessage;
    private NotDisplayedReason notDisplayedReason = NotDisplayedReason.AD_NOT_READY;

    public Ad(AdType type) {
        this.type = type;
    }

    public AdType getType() {
        return type;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public NotDisplayedReason getNotDisplayedReason() {
        return notDisplayedReason;
    }
}
