/*
 * Converts ExtendedAudioPlaylist to and from a JSON object with the keys playlist, title and
 * subtitle using Moshi. Reading fills three locals while walking the object's names, then builds
 * the value only after the object is closed and each required key has been checked. Writing emits
 * the three keys in a fixed order. All three fields are required: a JSON null fails at once, and
 * an absent key fails after the object ends.
 */
package ua.solmemex.vkapi2.objects.music.playlist;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class ExtendedAudioPlaylistJsonAdapter extends JsonAdapter {
    /**
     * The index of each name in this list is the case number fromJson switches on, so the order
     * here must match the switch.
     */
    public final Options options;

    public final JsonAdapter<AudioPlaylist> playlistAdapter;

    public final JsonAdapter<String> stringAdapter;

    public ExtendedAudioPlaylistJsonAdapter(Moshi moshi) {
        options = Options.of("playlist", "title", "subtitle");
        // A single String adapter serves both title and subtitle.
        playlistAdapter = moshi.adapter(AudioPlaylist.class, Util.NO_ANNOTATIONS, "playlist");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "title");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        AudioPlaylist playlist = null;
        String title = null;
        String subtitle = null;
        // A key repeated in the input overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    playlist = playlistAdapter.fromJson(reader);
                    if (playlist == null) {
                        throw Util.unexpectedNull("playlist", "playlist", reader);
                    }
                    break;
                case 1:
                    title = stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    break;
                case 2:
                    subtitle = stringAdapter.fromJson(reader);
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader);
                    }
                    break;
                // selectName returns -1 for a name not in options without consuming it, so both
                // the name and its value must be skipped to keep the reader aligned on the next
                // key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
                    // Do nothing.
            }
        }
        reader.endObject();
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been read.
        if (playlist == null) {
            throw Util.missingProperty("playlist", "playlist", reader);
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader);
        }
        return new ExtendedAudioPlaylist(playlist, title, subtitle);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ExtendedAudioPlaylist extendedAudioPlaylist = (ExtendedAudioPlaylist) value;
        // A null value is rejected here rather than written as JSON null.
        Objects.requireNonNull(extendedAudioPlaylist, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("playlist");
        playlistAdapter.toJson(writer, extendedAudioPlaylist.playlist);
        writer.name("title");
        stringAdapter.toJson(writer, extendedAudioPlaylist.title);
        writer.name("subtitle");
        stringAdapter.toJson(writer, extendedAudioPlaylist.subtitle);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ExtendedAudioPlaylist)";
    }
}
