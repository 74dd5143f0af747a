/*
 * Converts VideoThumbSize to and from a JSON object with the keys with_padding, height, width and
 * url. Reading matches each key against a fixed option list and keeps values in boxed locals, so
 * null means "not seen yet". The object is built only after the closing brace, once the three
 * required keys have been found. Writing emits the keys in the same order.
 */
package ua.solmemex.vkapi2.objects.video;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;

import unnamed.JsonUtils;

public final class VideoThumbSizeJsonAdapter extends JsonAdapter<VideoThumbSize> {

    public final Options options;

    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<Integer> nullableIntAdapter;

    public VideoThumbSizeJsonAdapter(Moshi adapterFactory) {
        // The order of these names fixes the indices that selectName returns, 0 for with_padding
        // through 3 for url, and the switch in fromJson relies on them.
        options = Options.of("with_padding", "height", "width", "url");
        nullableIntAdapter = adapterFactory.adapter(Integer.class, Util.NO_ANNOTATIONS, "with_padding");
        // One int adapter serves both height and width.
        intAdapter = adapterFactory.adapter(int.class, Util.NO_ANNOTATIONS, "height");
        stringAdapter = adapterFactory.adapter(String.class, Util.NO_ANNOTATIONS, "url");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(VideoThumbSize)";
    }

    @Override
    public VideoThumbSize fromJson(JsonReader reader) throws IOException {
        Integer with_padding = null;
        Integer height = null;
        Integer width = null;
        String url = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown key: drop both the name and its value
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    with_padding = nullableIntAdapter.fromJson(reader);
                    continue;
                case 1:
                    height = intAdapter.fromJson(reader);
                    // An explicit JSON null for height fails here at once, while a height that
                    // never appears is caught after the loop.
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader);
                    }
                    continue;
                case 2:
                    width = intAdapter.fromJson(reader);
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader);
                    }
                    continue;
                case 3:
                    url = stringAdapter.fromJson(reader);
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader);
                    }
                    continue;
            }
        }
        reader.endObject();

        if (height == null) {
            throw Util.missingProperty("height", "height", reader);
        }

        if (width == null) {
            throw Util.missingProperty("width", "width", reader);
        }

        if (url == null) {
            throw Util.missingProperty("url", "url", reader);
        }
        // with_padding is passed as read, so it stays null when its key is absent or null.
        return new VideoThumbSize(
                with_padding,
                height,
                width,
                url
        );
    }

    @Override
    public void toJson(JsonWriter writer, VideoThumbSize value) throws IOException {
        // Null values are refused here; wrapping the adapter with nullSafe handles them before
        // this method is reached.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("with_padding");
        nullableIntAdapter.toJson(writer, value.withPadding);
        writer.name("height");
        // Each of these two calls gets the key of the field after it, width and then url, and the
        // url value below has no name call of its own.
        JsonUtils.writeField(value.height, intAdapter, writer, "width");
        JsonUtils.writeField(value.width, intAdapter, writer, "url");
        stringAdapter.toJson(writer, value.url);
        writer.endObject();
    }
}
