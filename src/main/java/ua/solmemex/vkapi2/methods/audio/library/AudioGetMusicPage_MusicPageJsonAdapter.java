/*
 * Converts MusicPage to and from JSON objects with an "audios" key and an optional "playlists"
 * key, using adapters for the two nested types obtained from the Moshi instance. On reading,
 * "audios" must be present and non-null, while "playlists" is stored exactly as its adapter
 * returns it, so a missing or null value leaves it null. Problems are collected into a set of
 * messages and thrown together as one JsonDataException.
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
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class AudioGetMusicPage_MusicPageJsonAdapter extends JsonAdapter {
    public final JsonAdapter<AudioGetMusicPage.MPAudios> audiosAdapter;
    /**
     * selectName maps "audios" to 0 and "playlists" to 1; any other key yields -1 and is skipped.
     */
    public final Options options = Options.of("audios", "playlists");
    public final JsonAdapter<AudioGetMusicPage.MPPlaylists> playlistsAdapter;

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        AudioGetMusicPage.MusicPage musicPage = (AudioGetMusicPage.MusicPage) obj;
        jsonWriter.beginObject();
        jsonWriter.name("audios");
        this.audiosAdapter.toJson(jsonWriter, musicPage.audios);
        jsonWriter.name("playlists");
        // The playlists field may be null on a parsed page, and it is passed to the playlists
        // adapter unchanged.
        this.playlistsAdapter.toJson(jsonWriter, musicPage.playlists);
        jsonWriter.endObject();
    }

    public AudioGetMusicPage_MusicPageJsonAdapter(Moshi moshi) {
        Type type = Util.canonicalize(AudioGetMusicPage.MPAudios.class);
        java.util.Set<? extends java.lang.annotation.Annotation> annotations = Util.NO_ANNOTATIONS;
        // Both nested adapters come from the same Moshi instance with no qualifier annotations, so
        // they are whatever that instance resolves for MPAudios and MPPlaylists.
        this.audiosAdapter = moshi.adapter(type, annotations, "audios");
        this.playlistsAdapter = moshi.adapter(Util.canonicalize(AudioGetMusicPage.MPPlaylists.class), annotations, "playlists");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Set errors = Util.NO_ANNOTATIONS;
        jsonReader.beginObject();
        AudioGetMusicPage.MPAudios audios = null;
        AudioGetMusicPage.MPPlaylists playlists = null;
        // Only audios needs a null flag because it is the only required key; playlists has no
        // missing or null check.
        boolean audiosWasNull = false;
        while (true) {
            if (!jsonReader.hasNext()) {
                break;
            }
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    AudioGetMusicPage.MPAudios audiosValue = (AudioGetMusicPage.MPAudios) this.audiosAdapter.fromJson(jsonReader);
                    if (audiosValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("audios", "audios", jsonReader).getMessage());
                        audiosWasNull = true;
                    } else {
                        audios = audiosValue;
                    }
                } else if (selectName == 1) {
                    // Stored with no check, so a null "playlists" value, or no key at all, leaves
                    // playlists null without any error.
                    playlists = (AudioGetMusicPage.MPPlaylists) this.playlistsAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // For {"playlists":null} audios is null and audiosWasNull is false, so a missing-audios
        // message is added; {"audios":null} has its unexpected-null message and gets no second
        // one.
        if (audios == null && !audiosWasNull) {
            errors = SetsKt.plus(errors, Util.missingProperty("audios", "audios", jsonReader).getMessage());
        }
        if (!errors.isEmpty()) {
            throw new JsonDataException(CollectionsKt.joinToString(errors, "\n", "", "", -1, "...", null));
        }
        // Reaching here guarantees a non-null audios; playlists may still be null.
        return new AudioGetMusicPage.MusicPage(audios, playlists);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AudioGetMusicPage.MusicPage)";
    }
}
