/*
 * Moshi adapter that turns a JSON object into AudioIsFollowingPlaylist$Response and back. Reading
 * scans every key, keeps only "response" and rejects a JSON null for it at once. Writing always
 * emits exactly that one key.
 */
package ua.solmemex.vkapi2.methods.audio.playlist;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;


public final class AudioIsFollowingPlaylist_ResponseJsonAdapter extends JsonAdapter {

    /**
     * selectName returns 0 for "response", the only option, and -1 for any other key.
     */
    public final Options options = Options.of("response");

    public final JsonAdapter<Boolean> booleanAdapter;

    public AudioIsFollowingPlaylist_ResponseJsonAdapter(Moshi moshi) {
        // Requested for the primitive boolean type, yet fromJson still receives a boxed Boolean,
        // which is checked for null below.
        this.booleanAdapter = moshi.adapter(boolean.class, Util.NO_ANNOTATIONS, "response");
    }

    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        AudioIsFollowingPlaylist$Response value = (AudioIsFollowingPlaylist$Response) object;
        // A null argument fails here with NullPointerException before anything is written, so the
        // writer is never left inside an unclosed object.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("response");
        this.booleanAdapter.toJson(writer, value.response);

        writer.endObject();
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Boxed so that null can mean the key has not been seen yet; a repeated key simply
        // overwrites the earlier value.
        Boolean response = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // The name and the value of an unknown key are both consumed, so extra server
                    // fields are tolerated.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    response = this.booleanAdapter.fromJson(reader);
                    if (response == null) {
                        throw Util.unexpectedNull("response", "response", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // A key that never appeared fails only after the whole object is read, through
        // missingProperty rather than unexpectedNull.
        if (response != null) {
            return new AudioIsFollowingPlaylist$Response(response);
        } else {
            throw Util.missingProperty("response", "response", reader);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(55);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("AudioIsFollowingPlaylist.Response");
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
