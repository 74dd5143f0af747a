package ua.solmemex.vkapi2.objects.privacy;

import com.squareup.moshi.Json;

/** One privacy setting: {"key", "value": {"category"}}; the category names who may see. */
public final class PrivacySetting {
    public String key;
    public Value value;

    public static final class Value {
        @Json(name = "category")
        public String name;
    }
}
