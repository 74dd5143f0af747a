package ua.solmemex.catalogkit.objects.banner;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class Catalog2BannerButtonJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Catalog2BannerClickAction> actionAdapter;
    public final Options options;
    public final JsonAdapter<String> titleAdapter;

    public Catalog2BannerButtonJsonAdapter(Moshi moshi) {
        // This order fixes the selectName indices: 0 = action, 1 = title. Reorder both branches
        // together.
        this.options = Options.of("action", "title");
        this.actionAdapter = moshi.adapter(Catalog2BannerClickAction.class, Util.NO_ANNOTATIONS, "action");
        this.titleAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "title");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Catalog2BannerClickAction action = null;
        String title = null;
        while (reader.hasNext()) {
            int ordinal = reader.selectName(options);
            // -1 means a name not in options. It is skipped with its value, so extra fields never
            // fail parsing.
            if (ordinal != -1) {
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        title = titleAdapter.fromJson(reader);
                    }
                } else {
                    action = actionAdapter.fromJson(reader);
                    // An explicit null for action is rejected, while title accepts null.
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing key also fails, so a built button always has a non-null action. If a key
        // repeats, the later value wins.
        if (action == null) {
            throw Util.missingProperty("action", "action", reader);
        }
        return new Catalog2BannerButton(action, title);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        Catalog2BannerButton catalog2BannerButton = (Catalog2BannerButton) obj;
        Objects.requireNonNull(catalog2BannerButton, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("action");
        // Both keys are always written in this fixed order, whether or not title is null.
        this.actionAdapter.toJson(writer, catalog2BannerButton.action);
        writer.name("title");
        this.titleAdapter.toJson(writer, catalog2BannerButton.title);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Catalog2BannerButton)";
    }
}
