/*
 * Maps GASearchHit to and from a JSON object whose only recognised key is "result". The song value
 * goes through a GeniusSong adapter fetched from the factory in the constructor. Reading skips
 * unrecognised keys with their values, and rejects a null or absent result. Writing always emits
 * one "result" key.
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

public final class GASearchHitJsonAdapter extends Adapter {

    /**
     * Index 0 is "result"; every other key gives -1 and is skipped.
     */
    public final Options options = Options.of("result");

    public final Adapter<GeniusSong> resultAdapter;

    public GASearchHitJsonAdapter(AdapterFactory adapterFactory) {
        this.resultAdapter = adapterFactory.adapter(GeniusSong.class, Annotations.NONE, "result");
    }

    @Override public Object fromJson(Reader reader) {
        GeniusSong result = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    // A repeated "result" key overwrites the earlier song.
                    result = resultAdapter.fromJson(reader);
                    if (result == null) {
                        throw JsonErrors.unexpectedNull("result", "result", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Reached only when the object lacked a "result" key entirely, for example {}.
        if (result == null) {
            throw JsonErrors.missingProperty("result", "result", reader);
        }

        return new GASearchHit(result);
    }

    @Override public void toJson(Writer writer, Object o) {
        GASearchHit instance = (GASearchHit) o;
        // A null hit throws NullPointerException here instead of producing JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("result");
        resultAdapter.toJson(writer, instance.result);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GASearchHit)";
    }
}
