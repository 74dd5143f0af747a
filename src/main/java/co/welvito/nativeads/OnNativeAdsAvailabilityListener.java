package co.welvito.nativeads;

/**
 * Tells the host app whether native ads can be asked for, once initialisation has answered.
 */
public interface OnNativeAdsAvailabilityListener {
    void onAvailable();

    void onError(String message);
}
