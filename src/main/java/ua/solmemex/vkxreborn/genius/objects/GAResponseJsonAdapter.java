/*
 * Reads and writes GAResponse<T> as a JSON object with a single required "response" key. The
 * payload type T is supplied at run time as the only entry of the types array. The constructor
 * asks the factory for an adapter for that type, and every payload passes through that adapter in
 * both directions. Unknown keys are skipped, and a null or missing payload makes the read fail.
 */
package ua.solmemex.vkxreborn.genius.objects;

import java.lang.reflect.Type;
import java.util.Objects;

import unnamed.Adapter;
import unnamed.Annotations;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Writer;

public final class GAResponseJsonAdapter<T> extends Adapter {

    /**
     * Holds the single name "response" at index 0; selectName returns -1 for any other key.
     */
    public final Options options;

    public final Adapter<T> responseAdapter;

    public GAResponseJsonAdapter(AdapterFactory adapterFactory, Type[] types) {
        // Exactly one type argument must be given, one for the single type variable T. An empty
        // array or one with two entries throws before any adapter is created.
        boolean isSizeValid = (types.length == 1);
        if (!isSizeValid) {
            String message = ("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received "
        + types.length);
            throw new IllegalArgumentException(message.toString());
        }
        this.options = Options.of("response");
        this.responseAdapter = adapterFactory.adapter(types[0], Annotations.NONE, "response");
    }

    @Override public Object fromJson(Reader reader) {
        T response = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    // If "response" is repeated, the last occurrence wins.
                    response = responseAdapter.fromJson(reader);
                    if (response == null) {
                        throw JsonErrors.unexpectedNull("response", "response", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Only reached when no "response" key appeared, since a JSON null has already thrown
        // inside the loop.
        if (response == null) {
            throw JsonErrors.missingProperty("response", "response", reader);
        }

        return new GAResponse<>(response);
    }

    @Override public void toJson(Writer writer, Object o) {
        GAResponse instance = (GAResponse) o;
        // A null value throws NullPointerException instead of being written as JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("response");
        responseAdapter.toJson(writer, (T) instance.response);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GAResponse)";
    }
}
