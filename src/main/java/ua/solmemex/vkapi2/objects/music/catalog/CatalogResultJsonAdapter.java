/*
 * Reads and writes CatalogResult JSON objects with Moshi. fromJson collects the four known names
 * into locals and skips unknown ones. It then requires profiles and groups, while items and block
 * may stay null. toJson writes all four names back. Each list or block goes through a delegate
 * adapter taken from the Moshi instance in the constructor, and one profile-list adapter serves
 * both profiles and groups.
 */
package ua.solmemex.vkapi2.objects.music.catalog;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.List;

import ua.solmemex.vkapi2.objects.users.VKProfile;


public final class CatalogResultJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter<List<CatalogBlock>> itemsAdapter;
    /**
     * Used for both profiles and groups, because both are lists of VKProfile.
     */
    public final JsonAdapter<List<VKProfile>> profilesAdapter;
    public final JsonAdapter<CatalogBlock> blockAdapter;

    public CatalogResultJsonAdapter(Moshi adapterFactory) {
        // Each name's position is the index selectName returns, so it must match the switch cases
        // in fromJson.
        this.options = Options.of("items", "profiles", "groups", "block");
        this.itemsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, CatalogBlock.class), Util.NO_ANNOTATIONS, "items");
        this.profilesAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, VKProfile.class), Util.NO_ANNOTATIONS, "profiles");
        this.blockAdapter = adapterFactory.adapter(CatalogBlock.class, Util.NO_ANNOTATIONS, "block");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        List<CatalogBlock> items = null;
        List<VKProfile> profiles = null;
        List<VKProfile> groups = null;
        CatalogBlock catalogBlock = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    // items and block accept null or absence; in either case the result gets null
                    // for that field.
                    items = this.itemsAdapter.fromJson(reader);
                    continue;
                case 1:
                    profiles = this.profilesAdapter.fromJson(reader);
                    // An explicit null fails here at once; a property that is absent is caught
                    // only after the loop.
                    if (profiles == null) {
                        throw Util.unexpectedNull("profiles", "profiles", reader);
                    }
                    continue;
                case 2:
                    groups = this.profilesAdapter.fromJson(reader);
                    if (groups == null) {
                        throw Util.unexpectedNull("groups", "groups", reader);
                    }
                    continue;
                case 3:
                    catalogBlock = this.blockAdapter.fromJson(reader);
                    continue;
                default:
                    continue;
            }
        }
        reader.endObject();
        // profiles is checked before groups, so when both are missing only profiles is reported.
        if (profiles == null) {
            throw Util.missingProperty("profiles", "profiles", reader);
        } else if (groups != null) {
            return new CatalogResult(items, profiles, groups, catalogBlock);
        } else {
            throw Util.missingProperty("groups", "groups", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        CatalogResult catalogResult = (CatalogResult) value;
        // Null input throws NullPointerException rather than writing JSON null, so wrap the
        // adapter with nullSafe() for that.
        if (catalogResult != null) {
            // All four names are written, including items and block when they are null.
            writer.beginObject();
            writer.name("items");
            this.itemsAdapter.toJson(writer, catalogResult.items);
            writer.name("profiles");
            this.profilesAdapter.toJson(writer, catalogResult.profiles);
            writer.name("groups");
            this.profilesAdapter.toJson(writer, catalogResult.groups);
            writer.name("block");
            this.blockAdapter.toJson(writer, catalogResult.block);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CatalogResult)";
    }
}
