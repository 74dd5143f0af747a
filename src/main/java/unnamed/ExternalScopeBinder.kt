package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/**
 * Whether other apps may bind the external music service: the setting "external_service_enabled"
 * (off unless the user turns it on).
 */
object ExternalScopeBinder {
    @JvmField
    val setting = Setting("external_service_enabled")

    class Setting(private val key: String) {
        fun isOn(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance).getBoolean(key, false)
    }
}
