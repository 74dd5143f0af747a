package unnamed;

/**
 * Reads the proxy switches ({@link ProxyOption}) from the app's settings; each is off until set.
 */
public final class ProxySettings {
    public static final ProxySettings INSTANCE = new ProxySettings();

    public boolean isEnabled(ProxyOption option) {
        return AppPrefs.preferences.getBoolean(option.key, false);
    }
}
