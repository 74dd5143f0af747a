/*
 * Shows the analytics settings screen: onCreatePreferences inflates the preference tree from the
 * analytics_settings XML, the toolbar title is looked up once when the fragment is built, and the
 * lifecycle overrides just pass on to the base class.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories;

import ua.solmemex.vkx.R;
import android.os.Bundle;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

public final class AnalyticsPreferenceFragment extends VKXPreferencesFragment {
   public final String title = VKXApplication.Companion.getResString(R.string.settings_analytics_title);

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.setPreferencesFromResource(R.xml.analytics_settings, rootKey);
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
