/*
 * Converts QueueSaveHolder.SavedQueuePreviewInfo to and from a JSON object with the keys title,
 * artist, context, is_podcast and is_cached, using Moshi. The constructor asks the Moshi instance
 * for three adapters: one String adapter shared by the three text fields, and two Boolean
 * adapters, one for the primitive is_podcast and one for the nullable is_cached. fromJson collects
 * fields in any order, skips unknown keys and checks the required ones only after the object ends.
 * toJson writes all five keys in a fixed order.
 */
package ua.solmemex.vkxreborn.playback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import unnamed.JsonUtils;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonWriter;

public final class QueueSaveHolder_SavedQueuePreviewInfoJsonAdapter extends JsonAdapter {
    /**
     * The index of each name here is what selectName returns and what fromJson's branches test: 0
     * title, 1 artist, 2 context, 3 is_podcast, 4 is_cached.
     */
    public final Options options = Options.of("title", "artist", "context", "is_podcast", "is_cached");
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;

    public QueueSaveHolder_SavedQueuePreviewInfoJsonAdapter(Moshi adapterFactory) {
        Class<String> cls = String.class;
        Set<Annotation> annotations = Util.NO_ANNOTATIONS;
        // The last argument only names the field in Moshi's error messages; this same adapter also
        // serves artist and context.
        stringAdapter = adapterFactory.adapter(cls, annotations, "title");
        booleanAdapter = adapterFactory.adapter(Boolean.TYPE, annotations, "is_podcast");
        nullableBooleanAdapter = adapterFactory.adapter(Boolean.class, annotations, "is_cached");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Every slot starts null, so after the loop null means the key never appeared; a repeated
        // key simply overwrites its earlier value.
        Boolean bool = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        Boolean bool2 = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            // -1 means the name is not in options; the name and its whole value are skipped, so
            // unknown keys are tolerated.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName != 3) {
                                if (selectName == 4) {
                                    // is_cached may be absent or JSON null; in either case bool2
                                    // stays null and is passed on as null.
                                    bool2 = nullableBooleanAdapter.fromJson(reader);
                                }
                            } else {
                                Boolean bool3 = booleanAdapter.fromJson(reader);
                                // A JSON null for a required key fails at once with
                                // unexpectedNull, before the rest of the object is read.
                                if (bool3 == null) {
                                    throw Util.unexpectedNull("is_podcast", "is_podcast", reader);
                                }
                                bool = Boolean.valueOf(bool3.booleanValue());
                            }
                        } else {
                            String str4 = stringAdapter.fromJson(reader);
                            if (str4 == null) {
                                throw Util.unexpectedNull("context", "context", reader);
                            }
                            str3 = str4;
                        }
                    } else {
                        String str5 = stringAdapter.fromJson(reader);
                        if (str5 == null) {
                            throw Util.unexpectedNull("artist", "artist", reader);
                        }
                        str2 = str5;
                    }
                } else {
                    String str6 = stringAdapter.fromJson(reader);
                    if (str6 == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                    str = str6;
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Required keys are checked in the order title, artist, context, is_podcast, and only the
        // first absent one is reported; for {"title":"a","artist":"b"} the error names context.
        if (str == null) {
            throw Util.missingProperty("title", "title", reader);
        } else if (str2 == null) {
            throw Util.missingProperty("artist", "artist", reader);
        } else if (str3 == null) {
            throw Util.missingProperty("context", "context", reader);
        } else if (bool != null) {
            return new QueueSaveHolder.SavedQueuePreviewInfo(str, str2, str3, bool, bool2);
        } else {
            throw Util.missingProperty("is_podcast", "is_podcast", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        QueueSaveHolder.SavedQueuePreviewInfo value = (QueueSaveHolder.SavedQueuePreviewInfo) obj;
        // Null input is rejected here; callers that need to write null must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("title");
        stringAdapter.toJson(writer, value.title);
        writer.name("artist");
        stringAdapter.toJson(writer, value.artist);
        writer.name("context");
        stringAdapter.toJson(writer, value.context);
        writer.name("is_podcast");
        // writes is_podcast, then the "is_cached" name
        JsonUtils.writeNullable(value.is_podcast, booleanAdapter, writer, "is_cached");
        nullableBooleanAdapter.toJson(writer, value.is_cached);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 59 is exactly the length of the finished text: 21 for the prefix, 37 for the
        // type name and 1 for the closing parenthesis.
        return new StringBuilder(59).append("GeneratedJsonAdapter(").append("QueueSaveHolder.SavedQueuePreviewInfo")
                .append(')').toString();
    }
}
