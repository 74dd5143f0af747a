/*
 * Builds the interface settings screen from the interface_settings XML and attaches behaviour to
 * four entries by key. The two list entries show their chosen value as summary, and the two
 * switches each get a ToggleListener. A key missing from the XML is skipped rather than failing.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories;

import ua.solmemex.vkx.R;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

import unnamed.ToggleListener;

public final class InterfacePreferencesFragment extends VKXPreferencesFragment {
   public final String title = VKXApplication.Companion.getResString(R.string.settings_interface_title);

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.setPreferencesFromResource(R.xml.interface_settings, rootKey);
      // One shared summary provider serves both list entries.
      ListPreference.SimpleSummaryProvider summaryProvider = ListPreference.SimpleSummaryProvider.getInstance();
      Preference preference = (ListPreference) this.findPreference("interface_cache_sort");
      if (preference != null) {
         preference.setSummaryProvider(summaryProvider);
      }

      preference = (ListPreference) this.findPreference("interface_overlay_bg");
      if (preference != null) {
         preference.setSummaryProvider(summaryProvider);
      }

      preference = (SwitchPreference) this.findPreference("swipe_nowplaying");
      if (preference != null) {
         // Each ToggleListener gets a different first argument, 0 here and 1 for blur_animate
         // below, along with this fragment.
         preference.setOnPreferenceClickListener(new ToggleListener(0, this));
      }

      preference = (SwitchPreference) this.findPreference("blur_animate");
      if (preference != null) {
         preference.setOnPreferenceClickListener(new ToggleListener(1, this));
      }

   }

   @Override
   public String getToolbarTitle() {
      return this.title;
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   @Override
   public void onStop() {
      super.onStop();
   }
}
