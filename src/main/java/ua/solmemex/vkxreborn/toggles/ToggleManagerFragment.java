/*
 * Builds the toggle settings screen in code, adding one SwitchPreference per ToggleType value in
 * declaration order. Each switch is keyed by the enum constant's name, so its stored state is
 * bound to that name. Its enabled state comes from the toggle's proOnly flag, and clicks go to a
 * ToggleClickListener built for that toggle.
 */
package ua.solmemex.vkxreborn.toggles;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

import androidx.preference.PreferenceManager;
import unnamed.ToggleClickListener;
import unnamed.ToggleSummaryProvider;
import unnamed.ToggleType;

public final class ToggleManagerFragment extends VKXPreferencesFragment {

    public final String title = "ToggleManager";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceContext = getPreferenceManager();
        Context context = preferenceContext.getContext();
        PreferenceScreen screen = preferenceContext.createPreferenceScreen(context);
        for (ToggleType toggleType : ToggleType.values()) {
            SwitchPreference switchPreference = new SwitchPreference(context, null);
            switchPreference.setTitle(toggleType.label);
            switchPreference.setKey(toggleType.name());
            switchPreference.setSummary(toggleType.label);
            // After this check, the switch is enabled exactly when proOnly is true.
            boolean proOnly = toggleType.proOnly;
            // update the enabled state only when it changes
            if (switchPreference.isEnabled() != proOnly) {
                switchPreference.setEnabled(proOnly);
            }
            ToggleSummaryProvider summaryProvider = ToggleSummaryProvider.INSTANCE;
            // Once a summary provider is set, the displayed summary comes from it, so the label
            // set as summary above is not what is shown.
            switchPreference.setSummaryProvider(ToggleSummaryProvider.forToggle(toggleType));
            ToggleClickListener listener = new ToggleClickListener(toggleType);
            // Each switch gets its own listener instance holding its toggle type.
            switchPreference.setOnPreferenceClickListener(listener);
            screen.addPreference(switchPreference);
        }
        setPreferenceScreen(screen);
    }

    @Override
    public void onPreferencesReady() {

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
