/*
 * Builds the appearance settings screen from appearance_settings. The theme and accent entries
 * show the titles of the current theme and accent, and open ThemesRebornFragment or
 * AccentsRebornFragment through ThemePickerIntent. Changes to the now-playing style, controller,
 * blur scale, blur radius, rounded now-playing and volume preferences all call
 * AppActivity.applyTheme. The list preferences show their chosen entry as their summary.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment
import ua.solmemex.vkxreborn.fragments.theming.AccentsRebornFragment
import ua.solmemex.vkxreborn.fragments.theming.ThemesRebornFragment
import unnamed.AccentPalette
import unnamed.AppTheme
import unnamed.ThemePickerIntent

class AppearancePreferencesFragment : VKXPreferencesFragment() {
    /**
     * Resolved from resources when the fragment is constructed. getToolbarTitle returns it, while
     * the inherited title stays empty.
     */
    val screenTitle: String = VKXApplication.instance.getString(R.string.vkx_appearance_title)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.appearance_settings, rootKey)

        // A single shared provider that makes each list show its currently selected entry as its
        // summary.
        val originalSummary = ListPreference.SimpleSummaryProvider.getInstance()

        val appThemePicker = findPreference<Preference>("pref_theme")!!
        appThemePicker.title = AppTheme.current().themeTitle
        // topMargin is read when the preferences are created, so a margin stored later does not
        // reach this picker.
        appThemePicker.onPreferenceClickListener = ThemePickerIntent(context!!, true, ThemesRebornFragment(), topMargin)

        val accentPicker = findPreference<Preference>("pref_accent")!!
        accentPicker.title = AccentPalette.current().accentTitle
        accentPicker.onPreferenceClickListener = ThemePickerIntent(context!!, true, AccentsRebornFragment(), topMargin)

        // These four keys must exist in the XML, since !! throws otherwise. The two switches below
        // are optional and are reached through safe calls.
        val npStyleListPreference = findPreference<ListPreference>("interface_nowplayingstyle")!!
        val npControllerListPreference = findPreference<ListPreference>("now_playing_controller")!!
        val blurScaleListPreference = findPreference<ListPreference>("interface_blur_scale_ratio")!!
        val blurRadiusListPreference = findPreference<ListPreference>("interface_blur_radius")!!

        // Returning true lets every change be stored. The cast assumes the host activity is an
        // AppActivity. applyTheme runs inside the change callback, which the preference library
        // calls before it stores the new value.
        val npPreferenceListener = { _: Preference, _: Any ->
            (activity as AppActivity).applyTheme()
            true
        }

        npStyleListPreference.setOnPreferenceChangeListener(npPreferenceListener)
        npControllerListPreference.setOnPreferenceChangeListener(npPreferenceListener)
        blurScaleListPreference.setOnPreferenceChangeListener(npPreferenceListener)
        blurRadiusListPreference.setOnPreferenceChangeListener(npPreferenceListener)

        val roundedNpPref = findPreference<SwitchPreference>("interface_roundednp")
        roundedNpPref?.setOnPreferenceChangeListener(npPreferenceListener)

        val volumeNpPref = findPreference<SwitchPreference>("np_volume")
        volumeNpPref?.setOnPreferenceChangeListener(npPreferenceListener)

        npStyleListPreference.apply {
            summaryProvider = originalSummary
        }

        npControllerListPreference.apply {
            summaryProvider = originalSummary
        }

        blurScaleListPreference.apply {
            summaryProvider = originalSummary
        }

        blurRadiusListPreference.apply {
            summaryProvider = originalSummary
        }

        // Unlike the four lists above, interface_animation may be absent and is then skipped.
        findPreference<ListPreference>("interface_animation")?.apply {
            summaryProvider = originalSummary
        }
    }

    override fun getToolbarTitle(): String {
        return screenTitle
    }
}
