/*
 * Opens named private preference files and keeps the switches for the media notification's look.
 * Each switch is a BooleanPref under its own key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Named shared preferences of the app.
 */
object Prefs {
    /**
     * Each name is a separate file, private to the app.
     */
    @JvmStatic
    fun get(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    // the media notification's look (notification settings)
    @JvmField
    val useLibraryName = BooleanPref("notification_use_library_name")

    /**
     * The notification's duration display is stored under this key.
     */
    @JvmField
    val showDuration = BooleanPref("notification_show_duration")

    @JvmField
    val hideLikeButton = BooleanPref("notification_hide_like")

    @JvmField
    val hideSeekBar = BooleanPref("notification_hide_seekbar")

    @JvmField
    val hideGradient = BooleanPref("notification_hide_gradient")
}
