package unnamed

/**
 * The switchable features: each is kept in the default prefs under its name (ToggleManagerFragment's
 * switches) and, where a settings screen shows it too, under that screen's [key].
 */
enum class ToggleType(@JvmField val label: String, @JvmField val proOnly: Boolean, @JvmField val key: String?) {
    CACHE_GENIUS_LYRICS("Cache Genius lyrics", true, "cache_lyrics"),
    ARTWORK("iTunes artwork", true, null);

    /** The toggle's switch as kept in the default prefs (off when unset). */
    fun isEnabled(): Boolean = AppPrefs.preferences.getBoolean(name, false)
}
