/*
 * A Moshi adapter for the combined reply: an object whose explore and recomms values each decode
 * into a ComboCatalogEntry. It reads the keys in any order and skips unknown ones. Only explore is
 * required; writing always emits both keys.
 */
package ua.solmemex.vkapi2.methods.audio.catalog;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import ua.solmemex.vkapi2.methods.audio.catalog.GetComboCatalog.ComboCatalog;
import ua.solmemex.vkapi2.methods.audio.catalog.GetComboCatalog.ComboCatalogEntry;


public final class GetComboCatalog_ComboCatalogJsonAdapter extends JsonAdapter<ComboCatalog> {
    public final JsonAdapter<ComboCatalogEntry> exploreAdapter;
    /**
     * The positions 0 (explore) and 1 (recomms) must match the branches in fromJson.
     */
    public final Options options = Options.of("explore", "recomms");
    public final JsonAdapter<ComboCatalogEntry> recommsAdapter;

    public GetComboCatalog_ComboCatalogJsonAdapter(Moshi moshi) {
        this.exploreAdapter = moshi.adapter(ComboCatalogEntry.class, Util.NO_ANNOTATIONS, "explore");
        this.recommsAdapter = moshi.adapter(ComboCatalogEntry.class, Util.NO_ANNOTATIONS, "recomms");
    }

    public String toString() {
        return "GeneratedJsonAdapter(GetComboCatalog.ComboCatalog)";
    }

    @Override
    public ComboCatalog fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        ComboCatalogEntry comboCatalogEntry = null;
        ComboCatalogEntry comboCatalogEntry2 = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    } else {
                        // Recomms is not null-checked, so an explicit null or an absent key both
                        // leave it null. This fits the two-section script reply, which has no
                        // recomms key.
                        comboCatalogEntry2 = (ComboCatalogEntry) this.recommsAdapter.fromJson(reader);
                    }
                } else {
                    comboCatalogEntry = (ComboCatalogEntry) this.exploreAdapter.fromJson(reader);
                    // Explore may be absent from an object only until the loop ends, but an
                    // explicit null fails here immediately.
                    if (comboCatalogEntry == null) {
                        throw Util.unexpectedNull("explore", "explore", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only explore decides success; a reply without it throws missingProperty once the object
        // has been fully read.
        if (comboCatalogEntry != null) {
            return new ComboCatalog(comboCatalogEntry, comboCatalogEntry2);
        }
        throw Util.missingProperty("explore", "explore", reader);
    }

    @Override
    public void toJson(JsonWriter writer, ComboCatalog comboCatalog) throws IOException {
        if (comboCatalog != null) {
            writer.beginObject();
            writer.name("explore");
            this.exploreAdapter.toJson(writer, comboCatalog.explore);
            writer.name("recomms");
            // Recomms is passed to its adapter as is, null included.
            this.recommsAdapter.toJson(writer, comboCatalog.recomms);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
