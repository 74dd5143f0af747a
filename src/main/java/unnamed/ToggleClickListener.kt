package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreference

/**
 * ToggleManagerFragment's switch of [type]: the switch keeps its value under the toggle's name;
 * this copies it to the key of the settings screen that shows the toggle too.
 */
class ToggleClickListener(private val type: ToggleType) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        type.key?.let { AppPrefs.preferences.edit().putBoolean(it, (preference as SwitchPreference).isChecked).apply() }
        return true
    }
}
