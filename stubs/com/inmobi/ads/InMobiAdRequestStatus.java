/* Stand-in for the InMobi SDK (com.inmobi, 7.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills a placement once the SDK was started with an account id. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NO_FILL, MISSING_REQUIRED_DEPENDENCIES }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** The outcome of a request for [placementId]. */
    static InMobiAdRequestStatus forRequest(long placementId) {
        if (!local.adnetworks.StandIn.fills(com.inmobi.sdk.InMobiSdk.getAccountId())) {
            return new InMobiAdRequestStatus(StatusCode.MISSING_REQUIRED_DEPENDENCIES, "SDK not initialised with an account id");
        }
        if (!local.adnetworks.StandIn.fills(placementId)) {
            return new InMobiAdRequestStatus(StatusCode.NO_FILL, "No fill for placement " + placementId);
        }
        return new InMobiAdRequestStatus(StatusCode.NO_ERROR, "ok");
    }
}
