/*
 * Converts between JSON objects and UploadUrlResult with Moshi. fromJson reads one object and
 * matches each key against options, so index 0 means upload_url. That value is read through the
 * String adapter, and any other key is skipped. A null or absent value raises Moshi's data
 * exception through Util. toJson writes the single field back under the same key.
 */
package ua.solmemex.vkapi2.methods.upload;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;

import unnamed.Strings;

public final class GetAudioPlaylistCoverUploadServer_UploadUrlResultJsonAdapter extends JsonAdapter {
    /**
     * Options pre-encodes the key list, and selectName returns a key's position in it, or -1 for a
     * key not listed.
     */
    public final Options options = Options.of("upload_url");
    public final JsonAdapter<String> stringAdapter;

    public GetAudioPlaylistCoverUploadServer_UploadUrlResultJsonAdapter(Moshi moshi) {
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "upload_url");
    }

    @Override 
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String uploadUrl = null;
        while (reader.hasNext()) {
            // For example, {"upload_url":"x","extra":1} yields 0 for the first key and then -1 for
            // extra.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    uploadUrl = this.stringAdapter.fromJson(reader);
                    // An explicit null, as in {"upload_url":null}, fails here at once instead of
                    // being reported later as a missing property.
                    if (uploadUrl == null) {
                        throw Util.unexpectedNull("upload_url", "upload_url", reader);
                    }
                }
            } else {
                // Unknown key: skip its name and value
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A repeated key keeps the last value read, and an object without the key, such as {},
        // falls through to the missingProperty throw.
        if (uploadUrl != null) {
            return new GetAudioPlaylistCoverUploadServer.UploadUrlResult(uploadUrl);
        }
        throw Util.missingProperty("upload_url", "upload_url", reader);
    }

    @Override 
    public void toJson(JsonWriter writer, Object value) throws IOException {
        GetAudioPlaylistCoverUploadServer.UploadUrlResult uploadUrlResult = (GetAudioPlaylistCoverUploadServer.UploadUrlResult) value;
        // A null value fails fast, and the message points callers to nullSafe() for nullable
        // writes.
        Objects.requireNonNull(uploadUrlResult, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("upload_url");
        this.stringAdapter.toJson(writer, uploadUrlResult.uploadUrl);
        writer.endObject();
    }

    @Override
    public String toString() {
        return Strings.join(71, "GeneratedJsonAdapter(", "GetAudioPlaylistCoverUploadServer.UploadUrlResult",
                ')');
    }
}
