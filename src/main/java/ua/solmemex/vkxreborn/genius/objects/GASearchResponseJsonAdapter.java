/*
 * Converts GASearchResponse to and from a JSON object whose one required key, "sections", holds an
 * array of sections. The constructor fetches an adapter for the whole list type, so each array
 * element is decoded as a GASearchSection. Reading ignores unrecognised keys, and fails on a null
 * or missing list. Writing emits only "sections".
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

public final class GASearchResponseJsonAdapter extends Adapter {

    public final Options options = Options.of("sections");

    public final Adapter<List<GASearchSection>> sectionsAdapter;

    public GASearchResponseJsonAdapter(AdapterFactory adapterFactory) {
        // The adapter is requested for the parameterized type List<GASearchSection>, not a raw
        // List, so the element type is known when decoding.
        this.sectionsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, GASearchSection.class), Annotations.NONE, "sections");
    }

    @Override public Object fromJson(Reader reader) {
        List<GASearchSection> sections = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    // An empty JSON array is accepted here, since only null is rejected.
                    sections = sectionsAdapter.fromJson(reader);
                    if (sections == null) {
                        throw JsonErrors.unexpectedNull("sections", "sections", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Thrown when the object never contained "sections", for example {"foo":[]}.
        if (sections == null) {
            throw JsonErrors.missingProperty("sections", "sections", reader);
        }

        return new GASearchResponse(sections);
    }

    @Override public void toJson(Writer writer, Object o) {
        GASearchResponse instance = (GASearchResponse) o;
        // Writing a null response throws NullPointerException instead of emitting JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("sections");
        sectionsAdapter.toJson(writer, instance.sections);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GASearchResponse)";
    }
}
