/*
 * A Moshi adapter that reads and writes one ComboCatalogEntry as a JSON object holding a string
 * title and a catalog object. Each value is delegated to an adapter obtained from Moshi in the
 * constructor. Reading accepts the keys in any order and skips unknown ones. It fails unless both
 * keys appear with non-null values; writing emits title, then catalog.
 */
package ua.solmemex.vkapi2.methods.audio.catalog;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import ua.solmemex.catalogkit.objects.Catalog2Response;
import ua.solmemex.vkapi2.methods.audio.catalog.GetComboCatalog.ComboCatalogEntry;


public final class GetComboCatalog_ComboCatalogEntryJsonAdapter extends JsonAdapter<ComboCatalogEntry> {
    public final JsonAdapter<Catalog2Response> catalogAdapter;
    /**
     * selectName returns the position in this list: 0 for title, 1 for catalog. The fromJson
     * branches depend on that order.
     */
    public final Options options = Options.of("title", "catalog");
    public final JsonAdapter<String> stringAdapter;

    public GetComboCatalog_ComboCatalogEntryJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "title");
        this.catalogAdapter = moshi.adapter(Catalog2Response.class, Util.NO_ANNOTATIONS, "catalog");
    }

    public String toString() {
        // 55 is only the initial capacity; the result is
        // "GeneratedJsonAdapter(GetComboCatalog.ComboCatalogEntry)".
        StringBuilder sb = new StringBuilder(55);
        sb.append("GeneratedJsonAdapter(");
        sb.append("GetComboCatalog.ComboCatalogEntry");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public ComboCatalogEntry fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String str = null;
        Catalog2Response catalog2Response = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // A result of -1 means the key is not in options, so both the name and its value are
            // skipped to keep the reader in step.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    } else {
                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        catalog2Response = (Catalog2Response) this.catalogAdapter.fromJson(reader);
                        if (catalog2Response == null) {
                            throw Util.unexpectedNull("catalog", "catalog", reader);
                        }
                    }
                } else {
                    str = (String) this.stringAdapter.fromJson(reader);
                    // An explicit JSON null fails here at once with unexpectedNull, unlike an
                    // absent key, which fails after the loop with missingProperty.
                    if (str == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Title is checked before catalog, so an object lacking both keys reports title.
        if (str == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (catalog2Response != null) {
            return new ComboCatalogEntry(str, catalog2Response);
        }
        throw Util.missingProperty("catalog", "catalog", reader);
    }

    @Override
    public void toJson(JsonWriter writer, ComboCatalogEntry comboCatalogEntry) throws IOException {
        // A null entry throws instead of writing JSON null; the message tells callers to wrap the
        // adapter with nullSafe.
        if (comboCatalogEntry != null) {
            writer.beginObject();
            writer.name("title");
            this.stringAdapter.toJson(writer, comboCatalogEntry.title);
            writer.name("catalog");
            this.catalogAdapter.toJson(writer, comboCatalogEntry.catalog);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
