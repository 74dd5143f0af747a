/*
 * Converts JSON objects to SimpleVKResponse and back with Moshi, for the one concrete type
 * argument given at construction. The constructor resolves one delegate adapter per field, once.
 * fromJson walks the object's keys, matches each one by index through the shared Options table,
 * and passes its value to the matching delegate. toJson writes all three keys in a fixed order
 * even when a field is null.
 */
package ua.solmemex.vkapi2.internal.objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;


public final class SimpleVKResponseJsonAdapter<T> extends JsonAdapter {
    public final Options options ;
    public final JsonAdapter<T> responseAdapter ;
    public final JsonAdapter<VKError> errorAdapter ;
    public final JsonAdapter<List<VKError>> executeErrorsAdapter ;


    public SimpleVKResponseJsonAdapter(Moshi moshi, Type[] types) {
        // Moshi passes the type arguments of the requested SimpleVKResponse<X>, and exactly one is
        // needed because the class has a single type variable T.
        if (types.length != 1) {
            String string2 = "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.length;
            throw new IllegalArgumentException(string2.toString());
        }
        // The index order here (0 response, 1 error, 2 execute_errors) must match the case labels
        // in fromJson.
        this.options = Options.of("response", "error", "execute_errors");
        Type type2 = types[0];
        java.util.Set<? extends java.lang.annotation.Annotation> annotations = Util.NO_ANNOTATIONS;
        this.responseAdapter = moshi.adapter(type2, annotations, "response");
        this.errorAdapter = moshi.adapter(VKError.class, annotations, "error");
        this.executeErrorsAdapter = moshi.adapter(Types.newParameterizedType(List.class, VKError.class), annotations, "execute_errors");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Object object2 = null;
        VKError vKError = null;
        List<VKError> vKErrors = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // selectName returns -1 for a key that is not in options. The value must also be
                // skipped, or the reader would take it as the next name.
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                }
                case 0: {
                    object2 = this.responseAdapter.fromJson(jsonReader);
                    break;
                }
                case 1: {
                    vKError = this.errorAdapter.fromJson(jsonReader);
                    break;
                }
                case 2: {
                    vKErrors = this.executeErrorsAdapter.fromJson(jsonReader);
                    break;
                }
            }
        }
        jsonReader.endObject();
        // A key that never appeared leaves its field null, and a repeated key keeps its last
        // value.
        return new SimpleVKResponse<>(object2, vKError, vKErrors);
    }

    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        SimpleVKResponse simpleVKResponse = (SimpleVKResponse)object;
        // A null top-level value fails here. Null fields are passed on to the delegates, and how
        // each delegate handles null decides what gets written.
        Objects.requireNonNull(simpleVKResponse, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("response");
        this.responseAdapter.toJson(writer, (T) simpleVKResponse.response);
        writer.name("error");
        this.errorAdapter.toJson(writer, simpleVKResponse.error);
        writer.name("execute_errors");
        this.executeErrorsAdapter.toJson(writer, simpleVKResponse.executeErrors);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SimpleVKResponse)";
    }
}
