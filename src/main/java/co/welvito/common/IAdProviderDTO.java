package co.welvito.common;

/**
 * Accessors a provider's settings object exposes: name, id, app id and key, ECPM and weight, all
 * as strings.
 */
public interface IAdProviderDTO {
    String getAppId();

    String getAppKey();

    String getProviderECPM();

    String getProviderId();

    String getProviderName();

    String getProviderWeight();

    void setAppId(String appId);

    void setAppKey(String appKey);

    void setProviderECPM(String ecpm);

    void setProviderId(String providerId);

    void setProviderName(String providerName);

    void setProviderWeight(String weight);
}
