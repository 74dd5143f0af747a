/* Stand-in for the ironSource (Supersonic) mediation SDK (com.ironsource.mediationsdk, 6.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an app key. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
