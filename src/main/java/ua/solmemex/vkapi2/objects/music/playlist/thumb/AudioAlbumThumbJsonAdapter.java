/*
 * Maps AudioAlbumThumb to and from a JSON object keyed photo_300, photo_600 and photo_1200.
 * photo_300 and photo_600 are required: a JSON null throws while reading, and a missing key throws
 * after the object closes. photo_1200 may be null or absent, and then it stays null in the result.
 * Writing always emits all three keys in that order.
 */
package ua.solmemex.vkapi2.objects.music.playlist.thumb;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class AudioAlbumThumbJsonAdapter extends JsonAdapter {
    public final Options options;

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<String> nullableStringAdapter;

    public AudioAlbumThumbJsonAdapter(Moshi moshi) {
        // Positions here are the case numbers in fromJson: 0 for photo_300, 1 for photo_600 and 2
        // for photo_1200.
        options = Options.of("photo_300", "photo_600", "photo_1200");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "photo_300");
        // Requested with the same type as stringAdapter; the two fields differ only in how
        // fromJson treats a null result.
        nullableStringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "photo_1200");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String photo300 = null;
        String photo600 = null;
        String photo1200 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    photo300 = stringAdapter.fromJson(reader);
                    if (photo300 == null) {
                        throw Util.unexpectedNull("photo_300", "photo_300", reader);
                    }
                    break;
                case 1:
                    photo600 = stringAdapter.fromJson(reader);
                    if (photo600 == null) {
                        throw Util.unexpectedNull("photo_600", "photo_600", reader);
                    }
                    break;
                case 2:
                    // There is no null check here, so {"photo_1200": null} yields a thumb whose
                    // photo1200 is null.
                    photo1200 = nullableStringAdapter.fromJson(reader);
                    break;
                // selectName leaves an unknown name unconsumed, hence the explicit skipName before
                // skipValue.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
                    // Do nothing.
            }
        }
        reader.endObject();
        // Reached only after endObject, so an object like {"photo_300": "a"} fails here on
        // photo_600 once all its keys have been read.
        if (photo300 == null) {
            throw Util.missingProperty("photo_300", "photo_300", reader);
        }
        if (photo600 == null) {
            throw Util.missingProperty("photo_600", "photo_600", reader);
        }
        return new AudioAlbumThumb(photo300, photo600, photo1200);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        AudioAlbumThumb audioAlbumThumb = (AudioAlbumThumb) value;
        Objects.requireNonNull(audioAlbumThumb, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("photo_300");
        stringAdapter.toJson(writer, audioAlbumThumb.photo300);
        writer.name("photo_600");
        stringAdapter.toJson(writer, audioAlbumThumb.photo600);
        writer.name("photo_1200");
        // photo1200 may be null here, and how that is written is left to the String adapter.
        nullableStringAdapter.toJson(writer, audioAlbumThumb.photo1200);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AudioAlbumThumb)";
    }
}
