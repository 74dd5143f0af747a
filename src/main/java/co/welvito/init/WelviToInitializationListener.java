package co.welvito.init;

/**
 * Result of WelviTo.initializeSDK; the argument is the format mask that was asked for.
 */
public interface WelviToInitializationListener {
    void onInitializationSuccess(int adTypeMask);

    void onInitializationFail(int adTypeMask);
}
