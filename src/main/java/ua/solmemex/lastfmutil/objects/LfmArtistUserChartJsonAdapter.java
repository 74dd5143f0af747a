/*
 * Moshi adapter that maps LfmArtistUserChart to and from a JSON object whose single key "#text"
 * holds the name. The Options table and the String adapter are built once in the constructor and
 * reused by every read and write. Reading skips unknown keys and throws JsonDataException when the
 * name is null or absent.
 */
package ua.solmemex.lastfmutil.objects;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import com.squareup.moshi.Moshi;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import kotlin.collections.SetsKt;
import com.squareup.moshi.JsonReader.Options;

public final class LfmArtistUserChartJsonAdapter extends JsonAdapter<LfmArtistUserChart> {
    public final Options options;
    public final JsonAdapter<String> stringAdapter;

    public LfmArtistUserChartJsonAdapter(Moshi moshi) {
        super();
        // Options pre-encodes the key so that selectName can return its index, here 0, or -1 for
        // any other key.
        Options jsonOptions = Options.of("#text");
        Intrinsics.checkNotNullExpressionValue(jsonOptions, "JsonReader.Options.of(\"#text\")");
        this.options = jsonOptions;
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter<String>(St…tions.emptySet(), \"name\")");
        this.stringAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, LfmArtistUserChart value) throws IOException {
        if (value == null) {
            // Null values are refused here; a caller that needs to write JSON null must wrap the
            // adapter with nullSafe().
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("#text");
            this.stringAdapter.toJson(writer, value.name());
            writer.endObject();
        }
    }

    @Override
    public LfmArtistUserChart fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;

        while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
                // Other keys are skipped along with their values, so {"#text":"a","url":"b"} still
                // reads as name "a".
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If "#text" appears twice, the later value overwrites the earlier one, so the
                    // last one wins.
                    name = (String)this.stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
                    }
            }
        }

        reader.endObject();
        // An object without "#text", such as {}, reaches this point with name still null and fails
        // instead of producing an instance with a null name.
        if (name == null) {
            throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
        } else {
            return new LfmArtistUserChart(name);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(LfmArtistUserChart)";
    }
}
