package vkx;

import unnamed.AppPrefs;

/**
 * The swipe setting of the pagers ("swipe_nowplaying", on by default).
 */
public final class qu6e5u61a {
    public static final qu6e5u61a Signature = new qu6e5u61a();

    public boolean ads() {
        return AppPrefs.preferences.getBoolean("swipe_nowplaying", true);
    }
}
