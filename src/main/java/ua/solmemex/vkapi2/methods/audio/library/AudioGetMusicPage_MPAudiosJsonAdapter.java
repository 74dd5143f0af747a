/*
 * Converts MPAudios to and from JSON objects with "count" and "items" keys, delegating the number
 * to an Integer adapter and the track list to a list adapter, both obtained from the Moshi
 * instance in the constructor. Reading collects every missing-key and null-value problem into one
 * set of messages and throws them together, so all faults of one object surface at once. Writing
 * emits both keys in a fixed order.
 */
package ua.solmemex.vkapi2.methods.audio.library;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.Strings;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class AudioGetMusicPage_MPAudiosJsonAdapter extends JsonAdapter {
    /**
     * Key order here fixes the indexes selectName returns: 0 for "count", 1 for "items", and -1
     * for any other key.
     */
    public final Options options = Options.of("count", "items");
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<List<AudioTrack>> listAdapter;

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // Null cannot be written by this adapter itself; callers needing nullable output must wrap
        // it.
        if (obj == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        AudioGetMusicPage.MPAudios audios = (AudioGetMusicPage.MPAudios) obj;
        jsonWriter.beginObject();
        jsonWriter.name("count");
        // Writes the count value, then the "items" name
        Strings.writeIntAndName(audios.count, this.intAdapter, jsonWriter, "items");
        this.listAdapter.toJson(jsonWriter, audios.items);
        jsonWriter.endObject();
    }

    public AudioGetMusicPage_MPAudiosJsonAdapter(Moshi moshi) {
        Type type = Util.canonicalize(int.class);
        java.util.Set<? extends java.lang.annotation.Annotation> annotations = Util.NO_ANNOTATIONS;
        this.intAdapter = moshi.adapter(type, annotations, "count");
        // The list type is List<? extends AudioTrack>, so element decoding uses whatever adapter
        // the Moshi instance resolves for AudioTrack.
        this.listAdapter = moshi.adapter(Util.canonicalize(Types.newParameterizedType(List.class, Types.subtypeOf(AudioTrack.class))), annotations, "items");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        boolean itemsMissing;
        // Starts as an empty set; each SetsKt.plus returns a new set rather than changing the old
        // one, and identical messages collapse into one.
        Set errors = Util.NO_ANNOTATIONS;
        jsonReader.beginObject();
        Integer num = null;
        List list = null;
        // These flags separate a key present with a null value from a key that never appeared, so
        // each case gets its own message and never both.
        boolean countWasNull = false;
        boolean itemsWasNull = false;
        while (true) {
            itemsMissing = true;
            if (!jsonReader.hasNext()) {
                break;
            }
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    Integer countValue = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (countValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("count", "count", jsonReader).getMessage());
                        countWasNull = true;
                    } else {
                        num = countValue;
                    }
                } else if (selectName == 1) {
                    List itemsValue = (List) this.listAdapter.fromJson(jsonReader);
                    if (itemsValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("items", "items", jsonReader).getMessage());
                        itemsWasNull = true;
                    } else {
                        list = itemsValue;
                    }
                }
            } else {
                // Unknown keys are skipped together with their values, so extra fields in the
                // reply do not fail parsing.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // For {"items":[]} num stays null and countWasNull stays false, so a missing-count message
        // is added; {"count":null,"items":[]} already has an unexpected-null message and gets no
        // second one.
        if (!(num != null || countWasNull)) {
            errors = SetsKt.plus(errors, Util.missingProperty("count", "count", jsonReader).getMessage());
        }

        Set set = errors;
        if (list != null) {
            itemsMissing = false;
        }
        // itemsMissing ends true unless list was set, making this the same missing-but-not-null
        // test used for count.
        if (!(!itemsMissing || itemsWasNull)) {
            set = SetsKt.plus(set, Util.missingProperty("items", "items", jsonReader).getMessage());
        }
        if (!set.isEmpty()) {
            throw new JsonDataException(CollectionsKt.joinToString(set, "\n", "", "", -1, "...", null));
        }
        // Reaching here means no errors were recorded, so num and list are both non-null and
        // unboxing cannot fail; if a key repeats, the last non-null value wins.
        return new AudioGetMusicPage.MPAudios(num.intValue(), list);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AudioGetMusicPage.MPAudios)";
    }
}
