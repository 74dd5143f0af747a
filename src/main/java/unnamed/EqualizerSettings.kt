package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/** The chosen equalizer mode, kept in the default prefs ("eq_mode"); the player reads it. */
object EqualizerSettings {
    @JvmStatic
    fun setMode(mode: EqualizerMode) {
        prefs().edit().putString("eq_mode", mode.name).apply()
    }

    @JvmStatic
    fun getMode(): EqualizerMode =
        EqualizerMode.values().firstOrNull { it.name == prefs().getString("eq_mode", null) } ?: EqualizerMode.DISABLED

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance)
}
