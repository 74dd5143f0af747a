/*
 * Converts GALyricsResponse to and from a JSON object with one required "song" key. The nested
 * value is handled by a GeniusSong adapter that the factory supplies once, in the constructor.
 * Reading walks every key of the object, keeps the song, and skips any other key together with its
 * value. It fails if the song is null or absent. Writing emits exactly that one key.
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

public final class GALyricsResponseJsonAdapter extends Adapter {

    /**
     * Name table for selectName: 0 means the key is "song", and -1 means any other key.
     */
    public final Options options = Options.of("song");

    public final Adapter<GeniusSong> songAdapter;

    public GALyricsResponseJsonAdapter(AdapterFactory adapterFactory) {
        this.songAdapter = adapterFactory.adapter(GeniusSong.class, Annotations.NONE, "song");
    }

    @Override public Object fromJson(Reader reader) {
        GeniusSong song = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    // If "song" appears twice, the later value replaces the earlier one.
                    song = songAdapter.fromJson(reader);
                    // A JSON null throws here at once, naming the key, instead of falling through
                    // to the missing-property check.
                    if (song == null) {
                        throw JsonErrors.unexpectedNull("song", "song", reader);
                    }

                    break;

                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Reached only when no "song" key appeared at all, for example {} or {"other":1}.
        if (song == null) {
            throw JsonErrors.missingProperty("song", "song", reader);
        }

        return new GALyricsResponse(song);
    }

    @Override public void toJson(Writer writer, Object o) {
        GALyricsResponse instance = (GALyricsResponse) o;
        // A null value throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(instance, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("song");
        songAdapter.toJson(writer, instance.song);
        writer.endObject();
    }

    @Override public String toString() {
        return "GeneratedJsonAdapter(GALyricsResponse)";
    }
}
