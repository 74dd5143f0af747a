package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/** The equalizer preset chosen last (index of the device's presets, -1 for none), in the default prefs. */
object PresetPrefs {
    var savedPreset: Int
        get() = prefs().getInt("eq_preset", -1)
        set(value) = prefs().edit().putInt("eq_preset", value).apply()

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance)
}
