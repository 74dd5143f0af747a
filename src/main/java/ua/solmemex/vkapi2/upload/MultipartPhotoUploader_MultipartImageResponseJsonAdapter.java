/*
 * Moshi adapter for MultipartPhotoUploader.MultipartImageResponse, whose two string fields, hash
 * and photo, are both required. fromJson scans one object through a single shared String adapter,
 * sending index 0 to hash and index 1 to photo and skipping any other key. Once the object closes,
 * it checks hash first and then photo, and throws for whichever is absent. toJson writes both
 * fields in the same order.
 */
package ua.solmemex.vkapi2.upload;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;

import unnamed.Strings;

public final class MultipartPhotoUploader_MultipartImageResponseJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter<String> stringAdapter;

    public MultipartPhotoUploader_MultipartImageResponseJsonAdapter(Moshi moshi) {
        // The order of these keys fixes the indexes that selectName returns and that fromJson
        // branches on: 0 for hash and 1 for photo.
        this.options = Options.of("hash", "photo");
        // One String adapter serves both fields, and "hash" is only the name passed along with it.
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "hash");
    }

    @Override 
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String hash = null;
        String photo = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                // Index 1 takes the inner branch to photo, while index 0 takes the outer else
                // branch to hash.
                if (index != 0) {
                    if (index == 1) {
                        String value = this.stringAdapter.fromJson(reader);
                        if (value != null) {
                            photo = value;
                        } else {
                            // An explicit null, as in {"hash":"a","photo":null}, fails here with
                            // photo named in the error.
                            throw Util.unexpectedNull("photo", "photo", reader);
                        }
                    }
                } else {
                    hash = this.stringAdapter.fromJson(reader);
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "hash", reader);
                    }
                }
            } else {
                // Unknown key: skip its name and value
                reader.skipName();
                // Skipping both the name and the value leaves the reader on the next key, so
                // {"server":1,"hash":"a","photo":"b"} still decodes.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Since hash is checked first, {} reports hash as missing, while {"hash":"a"} reports
        // photo.
        if (hash == null) {
            throw Util.missingProperty("hash", "hash", reader);
        } else if (photo != null) {
            return new MultipartPhotoUploader.MultipartImageResponse(hash, photo);
        } else {
            throw Util.missingProperty("photo", "photo", reader);
        }
    }

    @Override 
    public void toJson(JsonWriter writer, Object value) throws IOException {
        MultipartPhotoUploader.MultipartImageResponse response = (MultipartPhotoUploader.MultipartImageResponse) value;
        // A null value fails fast, and the message points callers to nullSafe() for nullable
        // writes.
        Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("hash");
        this.stringAdapter.toJson(writer, response.hash);
        writer.name("photo");
        this.stringAdapter.toJson(writer, response.photo);
        writer.endObject();
    }

    @Override
    public String toString() {
        return Strings.join(67, "GeneratedJsonAdapter(", "MultipartPhotoUploader.MultipartImageResponse",
                ')');
    }
}
