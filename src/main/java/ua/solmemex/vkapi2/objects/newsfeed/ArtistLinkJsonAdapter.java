/*
 * Reads and writes ArtistLink as a JSON object with the keys url, title, caption, description and
 * photo. fromJson walks the object once, stores each known key's value in a local, skips unknown
 * keys and builds the ArtistLink after endObject. url and title are required and fail on a JSON
 * null during the walk or on absence afterwards. caption, description and photo accept null or
 * absence and then stay null. toJson writes all five keys in the same order.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class ArtistLinkJsonAdapter extends JsonAdapter {
    public final Options options;

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<String> nullableStringAdapter;

    public final JsonAdapter<LinkPhoto> photoAdapter;

    public ArtistLinkJsonAdapter(Moshi moshi) {
        // The index of each name is its case number in fromJson, from 0 for url to 4 for photo, so
        // reordering this list without the switch would route values into the wrong fields.
        options = Options.of("url", "title", "caption", "description", "photo");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "url");
        // Shared by caption and description, the two strings that fromJson leaves unchecked.
        nullableStringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "caption");
        // Nested photo objects are parsed by whatever adapter Moshi supplies for LinkPhoto.
        photoAdapter = moshi.adapter(LinkPhoto.class, Util.NO_ANNOTATIONS, "photo");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String url = null;
        String title = null;
        String caption = null;
        String description = null;
        LinkPhoto photo = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    url = stringAdapter.fromJson(reader);
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader);
                    }
                    break;
                case 1:
                    title = stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    break;
                case 2:
                    caption = nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    description = nullableStringAdapter.fromJson(reader);
                    break;
                // There is no null check, so a JSON null and a missing photo key both leave photo
                // null.
                case 4:
                    photo = photoAdapter.fromJson(reader);
                    break;
                // Unknown names are not consumed by selectName, so the name and then its value are
                // skipped.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
                    // Do nothing.
            }
        }
        reader.endObject();
        // For input {"url": "u"} the loop completes and this check passes, but the title check
        // below throws.
        if (url == null) {
            throw Util.missingProperty("url", "url", reader);
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        return new ArtistLink(url, title, caption, description, photo);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ArtistLink artistLink = (ArtistLink) value;
        Objects.requireNonNull(artistLink, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("url");
        stringAdapter.toJson(writer, artistLink.url);
        writer.name("title");
        stringAdapter.toJson(writer, artistLink.title);
        writer.name("caption");
        nullableStringAdapter.toJson(writer, artistLink.caption);
        writer.name("description");
        nullableStringAdapter.toJson(writer, artistLink.description);
        writer.name("photo");
        // photo may be null here, and the LinkPhoto adapter decides how that is written.
        photoAdapter.toJson(writer, artistLink.photo);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ArtistLink)";
    }
}
