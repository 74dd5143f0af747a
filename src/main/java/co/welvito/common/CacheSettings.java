package co.welvito.common;

/**
 * Waterfall cache settings of one ad type: how many fullscreen ads are kept loaded ahead.
 */
public final class CacheSettings {
    private final int cacheSize;

    public CacheSettings(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
