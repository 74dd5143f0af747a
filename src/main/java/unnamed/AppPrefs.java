package unnamed;

import android.content.SharedPreferences;

/**
 * The app's settings: the default shared preferences, set when the application starts.
 */
public final class AppPrefs {
    public static final AppPrefs instance = new AppPrefs();

    public static SharedPreferences preferences;
}
