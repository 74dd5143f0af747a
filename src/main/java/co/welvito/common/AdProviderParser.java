/*
 * Turns the ad-network section of the credentials reply into state of the WelviToContext. For each
 * listed ad type present in the reply, the base class's parse(data, type) yields name-to-provider
 * entries in insertion order; every provider is stored in the context's provider table and its
 * name appended to that type's queue, and the type's cache size is recorded. parseCurrencySettings
 * reads the reward currency on its own.
 */
package co.welvito.common;

import co.welvito.interstitialads.rewarded.RewardedAdValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the waterfall config of the credentials reply into the WelviToContext: for each ad type
 * present, {"providers":[{"name","id","ecpm","weight","app_id","app_key","max_shows",
 * "inactive_timeout","options","sizes":[{"width","height","app_id","app_key"}],"zones":{..}}],
 * "cache_size":n, "currency":{"name","value"}}. The providers' order is the queue order.
 */
public final class AdProviderParser extends AdProviderParserBase {
    /**
     * Types missing from this list are never read, even if the reply carries them.
     */
    private static final String[] AD_TYPES = {"interstitial", "image", "video", "reward", "native", "banner", "audio"};

    private final WelviToContext aContext;

    public AdProviderParser(WelviToContext aContext) {
        this.aContext = aContext;
    }

    public void parse(JSONObject data) {
        for (String type : AD_TYPES) {
            JSONObject section = data.optJSONObject(type);
            if (section == null) {
                continue;
            }
            // The LinkedHashMap keeps the reply's order, which becomes the queue order.
            LinkedHashMap<String, AdProviderDTO> parsed = parse(data, type);
            List<String> queue = new ArrayList<>();
            for (Map.Entry<String, AdProviderDTO> entry : parsed.entrySet()) {
                // Names are compared with == by WelviToContext.getProvider: one interned instance
                // serves the queue, the provider table and the DTO.
                String name = entry.getKey().intern();
                aContext.putProvider(name, type, entry.getValue());
                queue.add(name);
            }
            // Replaces any earlier queue of the type, so a repeated parse does not append to the
            // old one.
            aContext.getProvidersQueues().put(type, queue);
            // A section without cache_size gets a cache size of 0.
            aContext.getWaterfallCacheSettings().put(type, new CacheSettings(section.optInt("cache_size", 0)));
        }
    }

    @Override
    public AdProviderDTO parse(String name, JSONObject provider) throws JSONException {
        AdProviderDTO dto = new AdProviderDTO();
        dto.setProviderName(name.intern());
        dto.setProviderId(provider.getString("id"));
        // ECPM and weight stay strings, "0" when absent.
        dto.setProviderECPM(provider.optString(TAG_ECPM, "0"));
        dto.setProviderWeight(provider.optString(TAG_WEIGHT, "0"));
        dto.setAppId(provider.optString("app_id", null));
        // app_id is kept both as text and as a number; a non-numeric id gives an int of 0.
        dto.setAppIdInt(provider.optInt("app_id", 0));
        dto.setAppKey(provider.optString("app_key", null));
        dto.setMaxShows(provider.optInt("max_shows", 0));
        dto.setInactiveTimeout(provider.optInt("inactive_timeout", 0));
        dto.setOptions(provider.optString("options", null));

        JSONArray sizes = provider.optJSONArray("sizes");
        // A size without its own app_id or app_key inherits the provider's, so
        // {"width":320,"height":50} uses the top-level keys; a missing width or height throws.
        for (int i = 0; sizes != null && i < sizes.length(); i++) {
            JSONObject size = sizes.getJSONObject(i);
            dto.addSize(size.getInt("width"), size.getInt("height"),
                    size.optString("app_id", dto.getAppId()), size.optString("app_key", dto.getAppKey()));
        }
        JSONObject zones = provider.optJSONObject("zones");
        if (zones != null) {
            JSONArray names = zones.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                dto.getZones().put(names.getString(i), zones.getString(names.getString(i)));
            }
        }
        return dto;
    }

    /**
     * The currency of rewarded ads: data[type].currency, ("", "0") when absent.
     */
    public static RewardedAdValues parseCurrencySettings(JSONObject data, String type) {
        JSONObject section = data.optJSONObject(type);
        JSONObject currency = section == null ? null : section.optJSONObject("currency");
        // A missing type section and a missing currency give the same ("", "0").
        if (currency == null) {
            return new RewardedAdValues("", "0");
        }
        return new RewardedAdValues(currency.optString("name", ""), currency.optString("value", "0"));
    }
}
