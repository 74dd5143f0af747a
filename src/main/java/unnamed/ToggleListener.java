package unnamed;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import ua.solmemex.vkx.activity.AppActivity;

/**
 * Click on an interface switch (0: swipe_nowplaying, 1: blur_animate): the switch has already
 * stored its new value, so the host builds its screens again to take it up.
 */
public final class ToggleListener implements Preference.OnPreferenceClickListener {
    private final Fragment fragment;

    public ToggleListener(int kind, Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (fragment.getActivity() instanceof AppActivity) {
            ((AppActivity) fragment.getActivity()).applyTheme();
        }
        return true;
    }
}
