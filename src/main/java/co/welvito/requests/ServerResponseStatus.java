package co.welvito.requests;

/**
 * Outcome of a credentials request that did not give "ok".
 */
public enum ServerResponseStatus {
    CANCELED,
    HTTP_CODE_ERROR,
    STATUS_BANNED,
    STATUS_SECRET_MISMATCH,
    STATUS_BUNDLE_TEST_MISMATCH,
    STATUS_PLATFORM_ANDROID_MISMATCH,
    STATUS_MISSING_APP_ID,
    STATUS_UNKNOWN
}
