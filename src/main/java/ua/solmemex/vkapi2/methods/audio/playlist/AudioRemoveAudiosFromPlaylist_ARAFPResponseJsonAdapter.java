/*
 * A Moshi adapter that maps ARAFPResponse to and from a JSON object with one boolean "result" key.
 * The value passes through a primitive boolean adapter from Moshi. Reading skips unknown keys and
 * requires result to be present and non-null. Writing emits that one key.
 */
package ua.solmemex.vkapi2.methods.audio.playlist;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import ua.solmemex.vkapi2.methods.audio.playlist.AudioRemoveAudiosFromPlaylist.ARAFPResponse;


public final class AudioRemoveAudiosFromPlaylist_ARAFPResponseJsonAdapter extends JsonAdapter<ARAFPResponse> {
    public final JsonAdapter<Boolean> booleanAdapter;
    /**
     * The only option is "result", at position 0.
     */
    public final Options options = Options.of("result");

    public AudioRemoveAudiosFromPlaylist_ARAFPResponseJsonAdapter(Moshi moshi) {
        // Boolean.TYPE asks Moshi for the primitive boolean adapter, which decodes into the boxed
        // Boolean read below.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, Util.NO_ANNOTATIONS, "result");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(65);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AudioRemoveAudiosFromPlaylist.ARAFPResponse");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public ARAFPResponse fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Boolean bool = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    continue;
                } else {
                    // A repeated result key overwrites the earlier value. An explicit null fails
                    // at once, while an absent key is caught after the loop.
                    bool = (Boolean) this.booleanAdapter.fromJson(reader);
                    if (bool == null) {
                        throw Util.unexpectedNull("result", "result", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        if (bool != null) {
            // The boxed value is checked before unboxing, so a reply without result throws
            // missingProperty rather than a NullPointerException.
            return new ARAFPResponse(bool.booleanValue());
        }
        throw Util.missingProperty("result", "result", reader);
    }

    @Override
    public void toJson(JsonWriter writer, ARAFPResponse aRAFPResponse) throws IOException {
        if (aRAFPResponse != null) {
            writer.beginObject();
            writer.name("result");
            // The primitive field is boxed because the delegate adapter works on Boolean.
            this.booleanAdapter.toJson(writer, Boolean.valueOf(aRAFPResponse.result));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
