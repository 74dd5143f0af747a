package ua.solmemex.catalogkit.objects.banner;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class Catalog2BannerClickActionJsonAdapter extends JsonAdapter {
    public final Options options;
    /**
     * This one adapter serves both target and url. typeAdapter is used only for type.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> typeAdapter;

    public Catalog2BannerClickActionJsonAdapter(Moshi moshi) {
        // Indices from selectName: 0 = target, 1 = type, 2 = url. Keep this order and the branches
        // below in step.
        this.options = Options.of("target", "type", "url");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "target");
        this.typeAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "type");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String target = null;
        String type = null;
        String url = null;
        while (reader.hasNext()) {
            int next = reader.selectName(this.options);
            if (next != -1) {
                if (next != 0) {
                    if (next != 1) {
                        if (next == 2) {
                            url = this.stringAdapter.fromJson(reader);
                        }
                    } else {
                        type = this.typeAdapter.fromJson(reader);
                        // Only type rejects an explicit null. Target and url keep null.
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                    }
                } else {
                    target = this.stringAdapter.fromJson(reader);
                }
            } else {
                // Unknown names are skipped with their values, so extra fields do not fail
                // parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing type key fails too, so every built action has a non-null type. Repeated keys
        // keep the last value.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader);
        }
        return new Catalog2BannerClickAction(target, type, url);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        Catalog2BannerClickAction catalog2BannerClickAction = (Catalog2BannerClickAction) obj;
        Objects.requireNonNull(catalog2BannerClickAction, "value was null! Wrap in .nullSafe() to write nullable values.");
        // All three keys are always written in this fixed order, including null target or url.
        writer.beginObject();
        writer.name("target");
        this.stringAdapter.toJson(writer, catalog2BannerClickAction.target);
        writer.name("type");
        this.typeAdapter.toJson(writer, catalog2BannerClickAction.type);
        writer.name("url");
        this.stringAdapter.toJson(writer, catalog2BannerClickAction.url);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Catalog2BannerClickAction)";
    }
}
