package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/**
 * The notification's library settings, read by key from the default prefs (false when unset).
 * Key 3, the notification setting "hide the library button", hides the "Remove from library" action.
 */
object LibraryState {
    @JvmField
    val instance = this

    @JvmField
    val keys = arrayOf(
        "notification_hide_like",
        "notification_hide_seekbar",
        "notification_show_duration",
        "notification_hide_like"
    )

    object Settings {
        fun get(owner: Any, key: String): Any =
            PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance).getBoolean(key, false)
    }
}
