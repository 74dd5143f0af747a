package unnamed;

import android.content.SharedPreferences;

/**
 * The app's settings under the name the player and update code use: the same default shared
 * preferences as {@link AppPrefs#preferences}, set when the application starts.
 */
public final class Preferences {
    public static SharedPreferences prefs;
}
