package ua.solmemex.vkapi2.methods.audio.catalog;

import ua.solmemex.catalogkit.objects.Catalog2Response;
import ua.solmemex.vkapi2.methods.audio.catalog.GetComboCatalog.ComboCatalogEntry;

import unnamed.Adapter;
import unnamed.AdapterFactory;
import unnamed.Annotations;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Writer;

/**
 * Reads and writes an entry as a JSON object with "title" and "catalog". Both keys must be present
 * and non-null.
 */
public final class GetComboCatalog_ComboCatalogEntryJsonAdapter extends Adapter<ComboCatalogEntry> {
    public final Adapter<Catalog2Response> catalogAdapter;
    /**
     * The option order fixes the indices selectName returns: 0 is title and 1 is catalog. The
     * branches below depend on it.
     */
    public final Options options = Options.of("title", "catalog");
    public final Adapter<String> stringAdapter;

    public GetComboCatalog_ComboCatalogEntryJsonAdapter(AdapterFactory moshi) {
        this.stringAdapter = moshi.adapter(String.class, Annotations.NONE, "title");
        this.catalogAdapter = moshi.adapter(Catalog2Response.class, Annotations.NONE, "catalog");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(55);
        sb.append("GeneratedJsonAdapter(");
        sb.append("GetComboCatalog.ComboCatalogEntry");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public ComboCatalogEntry fromJson(Reader reader) {
        reader.beginObject();
        String str = null;
        Catalog2Response catalog2Response = null;
        while (reader.hasNext()) {
            // A return of -1 means a key outside the options. Its name and value are skipped so
            // parsing can go on.
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    } else {
                        catalog2Response = (Catalog2Response) this.catalogAdapter.fromJson(reader);
                        // An explicit JSON null is rejected here. A key that is absent entirely is
                        // only caught after the loop.
                        if (catalog2Response == null) {
                            throw JsonErrors.unexpectedNull("catalog", "catalog", reader);
                        }
                    }
                } else {
                    str = (String) this.stringAdapter.fromJson(reader);
                    if (str == null) {
                        throw JsonErrors.unexpectedNull("title", "title", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Title is checked before catalog, so when both are missing the error names title.
        if (str == null) {
            throw JsonErrors.missingProperty("title", "title", reader);
        }
        if (catalog2Response != null) {
            return new ComboCatalogEntry(str, catalog2Response);
        }
        throw JsonErrors.missingProperty("catalog", "catalog", reader);
    }

    @Override
    public void toJson(Writer writer, ComboCatalogEntry comboCatalogEntry) {
        if (comboCatalogEntry != null) {
            writer.beginObject();
            writer.name("title");
            this.stringAdapter.toJson(writer, comboCatalogEntry.title);
            writer.name("catalog");
            this.catalogAdapter.toJson(writer, comboCatalogEntry.catalog);
            writer.endObject();
            return;
        }
        // Null entries are never written. Callers must wrap the adapter in nullSafe() for that.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
