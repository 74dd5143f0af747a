package unnamed;

/**
 * The update settings; their values live in {@link Preferences#prefs}.
 */
public final class Settings {
    public static final Settings INSTANCE = new Settings();
}
