package co.welvito.common;

/**
 * Lifecycle actions forwarded to the providers. The order is relied upon: providers switch on
 * ordinal() with 0 PAUSE, 1 RESUME and 2 DESTROY.
 */
public enum ProviderUpdateAction {
    PAUSE,
    RESUME,
    DESTROY,
    ON_RESUME,
    ON_PAUSE
}
