package ua.solmemex.vkapi2.objects.music.catalog;

import java.util.List;

import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.Adapter;
import unnamed.Annotations;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Types;
import unnamed.Writer;

/**
 * No field has a default, so this adapter calls the constructor directly, with no presence mask
 * and no reflection.
 */
public final class CatalogResultJsonAdapter extends Adapter {
    public final Options options;
    public final Adapter<List<CatalogBlock>> itemsAdapter;
    public final Adapter<List<VKProfile>> profilesAdapter;
    public final Adapter<CatalogBlock> blockAdapter;

    public CatalogResultJsonAdapter(AdapterFactory adapterFactory) {
        // The index of each name here is its case label in fromJson.
        this.options = Options.of("items", "profiles", "groups", "block");
        this.itemsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, CatalogBlock.class), Annotations.NONE, "items");
        this.profilesAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, VKProfile.class), Annotations.NONE, "profiles");
        this.blockAdapter = adapterFactory.adapter(CatalogBlock.class, Annotations.NONE, "block");
    }

    @Override
    public Object fromJson(Reader reader) {
        reader.beginObject();
        List<CatalogBlock> items = null;
        List<VKProfile> profiles = null;
        List<VKProfile> groups = null;
        CatalogBlock catalogBlock = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown names are skipped together with their values. A repeated name keeps the
                // last value read.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    items = this.itemsAdapter.fromJson(reader);
                    continue;
                case 1:
                    profiles = this.profilesAdapter.fromJson(reader);
                    if (profiles == null) {
                        throw JsonErrors.unexpectedNull("profiles", "profiles", reader);
                    }
                    continue;
                case 2:
                    // Uses the profiles adapter because both fields hold List<VKProfile>.
                    groups = this.profilesAdapter.fromJson(reader);
                    if (groups == null) {
                        throw JsonErrors.unexpectedNull("groups", "groups", reader);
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
        // "profiles" and "groups" must be present and non-null, and are checked in that order.
        // "items" and "block" may be absent or null and then stay null in the result.
        if (profiles == null) {
            throw JsonErrors.missingProperty("profiles", "profiles", reader);
        } else if (groups != null) {
            return new CatalogResult(items, profiles, groups, catalogBlock);
        } else {
            throw JsonErrors.missingProperty("groups", "groups", reader);
        }
    }

    @Override
    public void toJson(Writer writer, Object value) {
        CatalogResult catalogResult = (CatalogResult) value;
        if (catalogResult != null) {
            // All four names are written in options order.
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
