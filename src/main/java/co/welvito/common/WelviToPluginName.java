package co.welvito.common;

/**
 * Name of the plugin (engine or mediation host) the SDK runs under, given by the host.
 */
public interface WelviToPluginName {
    String getValue();
}
