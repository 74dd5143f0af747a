package co.welvito.common;

import co.welvito.logger.AdsATALog;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe abstrata de parse generico de um provider de publicidade.
 */
public abstract class AdProviderParserBase {

    public static final String TAG_ECPM = "ecpm";
    public static final String TAG_NAME = "name";
    public static final String TAG_PROVIDERS = "providers";
    public static final String TAG_WEIGHT = "weight";

    /**
     * Método abstrato que fará o parse de fato de cada item da estrutura JSON de um provedor de publicidade.
     *
     * @param name Nome e ID do provedor sendo parseado.
     * @param providerJSONObject JSONObject dados de um provedor.
     * @return Uma instância específica de AdProviderDTO contendo
     *         os dados parseados anteriormente.
     */
    public abstract AdProviderDTO parse(String name,
                                        JSONObject providerJSONObject) throws JSONException;

    /**
     * Método que inicializa o parser de dados JSON recebidos
     * e traduz eles para instâncias específicas de AdProviderDTO.
     *
     * @param networksJSONData JSONObject contendo o objeto JSON.
     * @param networksJSONType String contendo o tipo do parse.
     * @return LinkedHashMap com chaves referentes ao nome/ID de providers
     *         e valores contendo instâncias específicas de AdProviderDTO.
     */
    public LinkedHashMap<String, AdProviderDTO> parse(JSONObject networksJSONData,
                                                      String networksJSONType) {

        JSONArray jsonProviders = null;
        LinkedHashMap<String, AdProviderDTO> parsed = new LinkedHashMap<>();

        // If the section named by networksJSONType or its "providers" array is absent or the wrong
        // JSON type, nothing is parsed and an empty map is returned.
        try {
            JSONObject parsedObject = networksJSONData.getJSONObject(networksJSONType);
            jsonProviders = parsedObject.getJSONArray(TAG_PROVIDERS);
        } catch (JSONException e) {
            AdsATALog.i(String.format("----------\n#Error parsing %s data...", networksJSONType.toUpperCase()));
            e.printStackTrace();
            return parsed;
        }

        AdsATALog.i(String.format("----------\n#Structuring the received %s data...", networksJSONType.toUpperCase()));

        // looping through All provedores/providers
        for (int index_provider = 0; index_provider < jsonProviders.length(); index_provider++) {
            // Each provider is parsed in its own try, so one bad entry is skipped without stopping
            // the others.
            try {
                JSONObject provider = jsonProviders.getJSONObject(index_provider);
                String id = provider.getString(TAG_NAME);

                AdProviderDTO providerDataModel = parse(id, provider);
                // A subclass returns null to leave a provider out.
                if (providerDataModel == null) continue;

                // Rejects providers whose id is not numeric
                Integer.parseInt(providerDataModel.getProviderId());

                // The map key is the "name" string, not getProviderId(). A repeated name replaces
                // the earlier value but keeps its first insertion position.
                parsed.put(id, providerDataModel);

                // This runs after put, so a provider missing "ecpm" or "weight" is still kept;
                // only this log line is lost.
                String logMsg = "===========\n" +
                        "PROVIDER: " + id + "\n" +
                        "Params: " + provider.getString(TAG_ECPM) + ": " + provider.getString(TAG_WEIGHT);
                AdsATALog.i(logMsg);

            } catch (JSONException err) {
                err.printStackTrace();
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        return parsed;
    }

}
