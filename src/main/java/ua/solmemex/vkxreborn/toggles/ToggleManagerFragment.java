package ua.solmemex.vkxreborn.toggles;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

import unnamed.PreferenceContext;
import unnamed.ToggleClickListener;
import unnamed.ToggleSummaryProvider;
import unnamed.ToggleType;

public final class ToggleManagerFragment extends VKXPreferencesFragment {

    /**
     * Fixed title returned by getTitle.
     */
    public final String title = "ToggleManager";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceContext preferenceContext = this.throw__2;
        Context context = preferenceContext.context;
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.ad(preferenceContext);
        // One switch per ToggleType, added in enum declaration order.
        for (ToggleType toggleType : ToggleType.values()) {
            SwitchPreference switchPreference = new SwitchPreference(context, null);
            switchPreference.import__2(toggleType.label);
            switchPreference.else__2(toggleType.name());
            switchPreference.switch__2(toggleType.label);
            // isPro ends up equal to the toggle's proOnly flag.
            boolean proOnly = toggleType.proOnly;
            // update the enabled state only when it changes
            if (switchPreference.isPro != proOnly) {
                switchPreference.isPro = proOnly;
                switchPreference.tapsense(switchPreference.extends__2());
                switchPreference.admob();
            }
            ToggleSummaryProvider summaryProvider = ToggleSummaryProvider.INSTANCE;
            // Summary text and click handling are both bound to this toggle type.
            switchPreference.catch__2(ToggleSummaryProvider.forToggle(toggleType));
            ToggleClickListener listener = new ToggleClickListener(toggleType);
            switchPreference.purchase = listener;
            screen.catch__2(switchPreference);
        }
        // The screen is attached only after every switch has been added.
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
