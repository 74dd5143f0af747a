/*
 * Reads and writes GASearchSection as a JSON object with two required keys, "type" and "hits",
 * each decoded by its own adapter from the factory. The keys may appear in either order and are
 * collected in one pass over the object, with unknown keys skipped. Once the object closes, each
 * absent key is reported, "type" first. Writing emits "type" and then "hits".
 */
package ua.solmemex.vkxreborn.genius.objects;

import java.util.List;
import java.util.Objects;

import unnamed.Adapter;
import unnamed.Annotations;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Types;
import unnamed.Writer;

public final class GASearchSectionJsonAdapter extends Adapter {

    /**
     * The order here fixes the case labels below: 0 is "type", 1 is "hits", and -1 is any other
     * key.
     */
    public final Options options = Options.of("type", "hits");

    public final Adapter<String> typeAdapter;
    public final Adapter<List<GASearchHit>> hitsAdapter;

    public GASearchSectionJsonAdapter(AdapterFactory adapterFactory) {
        this.typeAdapter = adapterFactory.adapter(String.class, Annotations.NONE, "type");
        // The hits adapter is built for List<GASearchHit>, so each array element becomes a
        // GASearchHit.
        this.hitsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, GASearchHit.class), Annotations.NONE, "hits");
    }

    @Override public Object fromJson(Reader reader) {
        String type = null;
        List<GASearchHit> hits = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    type = typeAdapter.fromJson(reader);
                    // A JSON null for either field throws immediately with that field's name.
                    if (type == null) {
                        throw JsonErrors.unexpectedNull("type", "type", reader);
                    }

                    break;

                case 1:
                    hits = hitsAdapter.fromJson(reader);
                    if (hits == null) {
                        throw JsonErrors.unexpectedNull("hits", "hits", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Checked in field order, so {} reports "type" as missing even though "hits" is also
        // absent.
        if (type == null) {
            throw JsonErrors.missingProperty("type", "type", reader);
        }
        if (hits == null) {
            throw JsonErrors.missingProperty("hits", "hits", reader);
        }

        return new GASearchSection(type, hits);
    }

    @Override public void toJson(Writer writer, Object o) {
        GASearchSection instance = (GASearchSection) o;
        // A null section throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("type");
        typeAdapter.toJson(writer, instance.type);
        writer.name("hits");
        hitsAdapter.toJson(writer, instance.hits);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GASearchSection)";
    }
}
