/*
 * Converts MPPlaylists to and from JSON objects with "items", "profiles" and "groups" keys. The
 * playlist list goes through one adapter, while a single List<VKProfile> adapter serves both the
 * "profiles" and "groups" keys. Reading treats all three keys as required and non-null, gathering
 * every problem into one set of messages that is thrown as a single JsonDataException. Writing
 * always emits the three keys in the order items, profiles, groups.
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

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class AudioGetMusicPage_MPPlaylistsJsonAdapter extends JsonAdapter {
    /**
     * selectName maps "items" to 0, "profiles" to 1 and "groups" to 2, and any other key to -1.
     */
    public final Options options = Options.of("items", "profiles", "groups");
    public final JsonAdapter<List<AudioPlaylist>> playlistsAdapter;
    public final JsonAdapter<List<VKProfile>> vkProfilesAdapter;

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            AudioGetMusicPage.MPPlaylists playlists = (AudioGetMusicPage.MPPlaylists) obj;
            jsonWriter.beginObject();
            jsonWriter.name("items");
            this.playlistsAdapter.toJson(jsonWriter, playlists.items);
            jsonWriter.name("profiles");
            this.vkProfilesAdapter.toJson(jsonWriter, playlists.profiles);
            jsonWriter.name("groups");
            // The profiles adapter is reused here because groups has the same List<VKProfile>
            // type.
            this.vkProfilesAdapter.toJson(jsonWriter, playlists.groups);
            jsonWriter.endObject();
        }
    }

    public AudioGetMusicPage_MPPlaylistsJsonAdapter(Moshi moshi) {
        Type type = Util.canonicalize(Types.newParameterizedType(List.class, Types.subtypeOf(AudioPlaylist.class)));
        java.util.Set<? extends java.lang.annotation.Annotation> annotations = Util.NO_ANNOTATIONS;
        this.playlistsAdapter = moshi.adapter(type, annotations, "items");
        // One adapter instance is shared by both profile lists, so any change to how VKProfile
        // lists decode affects "profiles" and "groups" alike.
        this.vkProfilesAdapter = moshi.adapter(Util.canonicalize(Types.newParameterizedType(List.class, Types.subtypeOf(VKProfile.class))), annotations, "profiles");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        boolean groupsMissing;
        // Begins empty and grows by replacement with one message per missing or null key.
        Set errors = Util.NO_ANNOTATIONS;
        jsonReader.beginObject();
        List items = null;
        List profiles = null;
        List groups = null;
        // Each WasNull flag records that its key appeared with a null value, which keeps the later
        // missing-key check from adding a second message for the same key.
        boolean groupsWasNull = false;
        boolean itemsWasNull = false;
        boolean profilesWasNull = false;
        while (true) {
            groupsMissing = true;
            if (!jsonReader.hasNext()) {
                break;
            }
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                // Index 0 means "items"; a null value records an error and leaves items unset, so
                // an earlier non-null value for a repeated key is kept.
                if (selectName == 0) {
                    List itemsValue = (List) this.playlistsAdapter.fromJson(jsonReader);
                    if (itemsValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("items", "items", jsonReader).getMessage());
                        itemsWasNull = true;
                    } else {
                        items = itemsValue;
                    }
                } else if (selectName == 1) {
                    List profilesValue = (List) this.vkProfilesAdapter.fromJson(jsonReader);
                    if (profilesValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("profiles", "profiles", jsonReader).getMessage());
                        profilesWasNull = true;
                    } else {
                        profiles = profilesValue;
                    }
                } else if (selectName == 2) {
                    List groupsValue = (List) this.vkProfilesAdapter.fromJson(jsonReader);
                    if (groupsValue == null) {
                        errors = SetsKt.plus(errors, Util.unexpectedNull("groups", "groups", jsonReader).getMessage());
                        groupsWasNull = true;
                    } else {
                        groups = groupsValue;
                    }
                }
            } else {
                // Keys outside the three known ones are skipped with their values and never cause
                // an error.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A reply holding only {"items":[],"groups":[]} fails here with a missing "profiles"
        // message, while {"items":[],"profiles":null,"groups":[]} instead fails with the
        // unexpected-null message recorded in the loop.
        if (!(items != null || itemsWasNull)) {
            errors = SetsKt.plus(errors, Util.missingProperty("items", "items", jsonReader).getMessage());
        }
        if (!(profiles != null || profilesWasNull)) {
            errors = SetsKt.plus(errors, Util.missingProperty("profiles", "profiles", jsonReader).getMessage());
        }
        if (groups != null) {
            groupsMissing = false;
        }
        // groupsMissing is true only when groups was never set, so this is the same
        // missing-but-not-null test as the two above.
        if (!(!groupsMissing || groupsWasNull)) {
            errors = SetsKt.plus(errors, Util.missingProperty("groups", "groups", jsonReader).getMessage());
        }
        // All collected messages are joined with newlines into one exception, with no limit on how
        // many are listed.
        if (!errors.isEmpty()) {
            throw new JsonDataException(CollectionsKt.joinToString(errors, "\n", "", "", -1, "...", null));
        }
        // Only reached with no errors, so all three lists are non-null here.
        return new AudioGetMusicPage.MPPlaylists(items, profiles, groups);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AudioGetMusicPage.MPPlaylists)";
    }
}
