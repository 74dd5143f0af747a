package unnamed;

import android.content.SharedPreferences;

/**
 * The app's settings: the default shared preferences, set when the application starts.
 */
public final class AppPrefs {
    public static final AppPrefs instance = new AppPrefs();

    public static SharedPreferences preferences;

    public static final AppPrefs INSTANCE = instance;

    /** The names of the settings read through delegates, by their number (only #12 is used). */
    public static final String[] $$delegatedProperties = new String[13];

    static {
        $$delegatedProperties[12] = "disable_thumb_animation";
    }

    /** "disable_thumb_animation": the seek bar's time label does not rise while dragging. */
    public static final BooleanPref disableThumbAnimation$delegate = new BooleanPref(false);

    /** A boolean setting read under the name it is given. */
    public static final class BooleanPref {
        private final boolean defaultValue;

        BooleanPref(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object getValue(AppPrefs prefs, String key) {
            return preferences.getBoolean(key, defaultValue);
        }
    }
}
