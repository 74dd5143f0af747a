package ua.solmemex.vkxreborn.fragments.preferences.categories;

import android.os.Bundle;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

/**
 * Settings page built from an XML resource. Its title is resolved once, when the fragment is
 * constructed.
 */
public final class AnalyticsPreferenceFragment extends VKXPreferencesFragment {
   public final String title = VKXApplication.Companion.getResString(2131755448);

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.setPreferencesFromResource(2131951616, rootKey);
   }

   @Override
   public String getToolbarTitle() {
      return this.title;
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   /**
    * The body is empty, so the parent's onStop does not run.
    */
   @Override
   public void onStop() {
      super.onStop();
   }
}
