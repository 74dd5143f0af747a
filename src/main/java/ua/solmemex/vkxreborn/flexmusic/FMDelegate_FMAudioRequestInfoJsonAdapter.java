/*
 * Converts between a JSON object with keys image_link and target_url and
 * FMDelegate.FMAudioRequestInfo, reading and writing both values through one shared String adapter
 * from Moshi. fromJson matches keys through a prebuilt Options table and skips any other key with
 * its value, while toJson emits both keys in a fixed order.
 */
package ua.solmemex.vkxreborn.flexmusic;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Collections;

public final class FMDelegate_FMAudioRequestInfoJsonAdapter extends JsonAdapter<FMDelegate.FMAudioRequestInfo> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public FMDelegate_FMAudioRequestInfoJsonAdapter(Moshi moshi) {
        // Order matters: selectName returns an index into this list, so image_link is case 0 and
        // target_url is case 1 in fromJson.
        JsonReader.Options names = JsonReader.Options.of(
                "image_link",
                "target_url"
        );
        this.options = names;
        JsonAdapter<String> adapter = moshi.adapter(String.class, Collections.emptySet(), "image_link");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "FMDelegate.FMAudioRequestInfo" + ')';
    }

    @Override
    public FMDelegate.FMAudioRequestInfo fromJson(JsonReader reader) throws IOException {
        String targetUrl = null;

        reader.beginObject();
        String imageLink = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 marks an unknown key; both the name and its value are skipped so the reader
                // stays aligned on the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // Both fields are nullable, so an explicit JSON null is kept as null.
                    imageLink = this.stringAdapter.fromJson(reader);
                    break;
                case 1:
                    targetUrl = this.stringAdapter.fromJson(reader);
            }
        }

        reader.endObject();
        // A missing key leaves its field null. If a key appears twice, the last value wins.
        return new FMDelegate.FMAudioRequestInfo(imageLink, targetUrl);
    }

    @Override
    public void toJson(JsonWriter writer, FMDelegate.FMAudioRequestInfo value) throws IOException {
        if (value == null) {
            // A null object is rejected rather than written as JSON null; the message points to
            // nullSafe() for callers that need that.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("image_link");
            this.stringAdapter.toJson(writer, value.getImage_link());
            writer.name("target_url");
            this.stringAdapter.toJson(writer, value.getTarget_url());
            writer.endObject();
        }
    }
}
