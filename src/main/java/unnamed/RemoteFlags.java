/*
 * Holds switches for the artwork backgrounds. Each one reads its boolean from the app's settings
 * and falls back to its default while unset.
 */
package unnamed;

/**
 * Switches of the artwork backgrounds, as booleans in the app's settings ({@link AppPrefs#preferences}).
 */
public final class RemoteFlags {
    /**
     * The first two default to off, the last two to on.
     */
    public static final Flag slowAnimations = new Flag("bg_slow_animations", false);
    public static final Flag highFrameRate = new Flag("bg_high_frame_rate", false);
    public static final Flag periodicTransition = new Flag("bg_periodic_transition", true);
    public static final Flag backgroundScrims = new Flag("bg_scrims", true);

    public static final class Flag {
        private final String key;
        private final boolean fallback;

        Flag(String key, boolean fallback) {
            this.key = key;
            this.fallback = fallback;
        }

        /**
         * Read on every call, so a changed setting takes effect without a restart.
         */
        public boolean get() {
            return AppPrefs.preferences.getBoolean(key, fallback);
        }
    }
}
