/*
 * Converts GeniusLyricsRoot to and from a JSON object with one required string key, "plain". The
 * string value goes through an adapter fetched from the factory in the constructor. Reading skips
 * other keys along with their values, and rejects a null or missing "plain". Writing emits only
 * that key.
 */
package ua.solmemex.vkxreborn.genius.objects;

import java.util.Objects;

import unnamed.Adapter;
import unnamed.Annotations;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Writer;

public final class GeniusLyricsRootJsonAdapter extends Adapter {

    /**
     * Index 0 matches "plain"; -1 marks any other key, which is skipped.
     */
    public final Options options = Options.of("plain");

    public final Adapter<String> plainAdapter;

    public GeniusLyricsRootJsonAdapter(AdapterFactory adapterFactory) {
        this.plainAdapter = adapterFactory.adapter(String.class, Annotations.NONE, "plain");
    }

    @Override public Object fromJson(Reader reader) {
        String plain = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    // If "plain" is repeated, the last value is kept. An empty string is accepted,
                    // and only null is rejected.
                    plain = plainAdapter.fromJson(reader);
                    if (plain == null) {
                        throw JsonErrors.unexpectedNull("plain", "plain", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Fires when "plain" never appeared, for example in {"html":"x"}.
        if (plain == null) {
            throw JsonErrors.missingProperty("plain", "plain", reader);
        }

        return new GeniusLyricsRoot(plain);
    }

    @Override public void toJson(Writer writer, Object o) {
        GeniusLyricsRoot instance = (GeniusLyricsRoot) o;
        // A null value throws NullPointerException instead of producing JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("plain");
        plainAdapter.toJson(writer, instance.plain);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GeniusLyricsRoot)";
    }
}
