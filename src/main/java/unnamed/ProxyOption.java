package unnamed;

/**
 * The proxy switches of the proxy settings, each a boolean in {@link Preferences#prefs} under its key.
 */
public enum ProxyOption {
    ZH_SOCKS("zh_socks");

    public final String key;

    ProxyOption(String key) {
        this.key = key;
    }
}
