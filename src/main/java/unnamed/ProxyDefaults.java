package unnamed;

/**
 * The API and OAuth bases: the service's own, and those of the alternative proxy.
 */
public final class ProxyDefaults {
    public static final ProxyDefaults instance = new ProxyDefaults();

    public final String api = "https://api.vk.com/";
    public final String oauth = "https://oauth.vk.com/";
    public final String proxyApi = "https://vk-api-proxy.example/_/";
    public final String proxyOauth = "https://vk-oauth-proxy.example/";
}
