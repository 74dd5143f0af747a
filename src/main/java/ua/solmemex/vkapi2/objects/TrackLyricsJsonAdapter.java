/*
 * Converts between JSON objects and TrackLyrics with Moshi. fromJson matches each key against the
 * options table by index and stores its value, then checks that both keys were present before
 * building the instance. toJson writes the two fields back under the same keys. Both field
 * adapters come from the Moshi instance once, in the constructor, and are reused on every call.
 */
package ua.solmemex.vkapi2.objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;

import unnamed.JsonUtils;

public final class TrackLyricsJsonAdapter extends JsonAdapter {

    /**
     * Order matters: selectName returns 0 for lyrics_id and 1 for text, and the switch in fromJson
     * relies on that.
     */
    public final Options options = Options.of("lyrics_id", "text");

    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<String> textAdapter;

    public TrackLyricsJsonAdapter(Moshi factory) {
        this.intAdapter = factory.adapter(
                int.class, Util.NO_ANNOTATIONS, "lyrics_id");

        this.textAdapter = factory.adapter(
                String.class, Util.NO_ANNOTATIONS, "text");
    }

    @Override public Object fromJson(JsonReader reader) throws IOException {
        // Boxed and null until seen, so after the loop an absent key can be told apart from a
        // parsed value.
        Integer lyricsIdValue = null;
        String textValue = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0: {
                    Integer parsedLyricsId = intAdapter.fromJson(reader);
                    // A JSON null under the key fails here; a key that never appears fails later
                    // as a missing property.
                    if (parsedLyricsId == null) throw Util.unexpectedNull("lyrics_id", "lyrics_id", reader);
                    lyricsIdValue = (int) parsedLyricsId;
                    break;
                }

                case 1: {
                    textValue = textAdapter.fromJson(reader);
                    if (textValue == null) throw Util.unexpectedNull("text", "text", reader);
                    break;
                }

                case -1: {
                    // Unknown name: skip it together with its value
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();

        if (lyricsIdValue == null) throw Util.missingProperty("lyrics_id", "lyrics_id", reader);
        int lyricsId = lyricsIdValue;
        if (textValue == null) throw Util.missingProperty("text", "text", reader);
        String text = textValue;

        return new TrackLyrics(lyricsId, text);
    }

    @Override public void toJson(JsonWriter writer, Object value) throws IOException {
        TrackLyrics lyrics = (TrackLyrics) value;
        Objects.requireNonNull(lyrics, "value was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("lyrics_id");
        // The next key, text, is handed to writeField; no separate name call precedes the text
        // value below.
        JsonUtils.writeField(lyrics.lyricsId, intAdapter, writer, "text");
        textAdapter.toJson(writer, lyrics.text);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(TrackLyrics)";
    }
}
