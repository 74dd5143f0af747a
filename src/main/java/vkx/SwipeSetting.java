package vkx;

import unnamed.AppPrefs;

/**
 * The swipe setting of the pagers ("swipe_nowplaying", on by default).
 */
public final class SwipeSetting {
    public static final SwipeSetting instance = new SwipeSetting();

    public boolean isEnabled() {
        return AppPrefs.preferences.getBoolean("swipe_nowplaying", true);
    }
}
