/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    NETWORK_NO_FILL("Third-party network failed to provide an ad."),
    ADAPTER_CONFIGURATION_ERROR("Adapter configuration error."),
    VIDEO_PLAYBACK_ERROR("Error playing a video.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
