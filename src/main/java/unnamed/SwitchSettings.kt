package unnamed

import androidx.preference.Preference

/**
 * A settings screen's switch of a [ToggleType]: its new value is kept under the toggle's name too,
 * where ToggleManagerFragment reads it.
 */
object SwitchSettings : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        ToggleType.values().find { it.key == preference.key }?.let {
            AppPrefs.preferences.edit().putBoolean(it.name, newValue == true).apply()
        }
        return true
    }
}
