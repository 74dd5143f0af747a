/*
 * Converts the playlist payload between JSON and GetPlaylist.RResponse, an object with the keys
 * groups, profiles, playlist and audios. The constructor builds three element adapters once from
 * the supplied Moshi. When reading, each key is matched against the options table and its value
 * goes to one of those adapters. Writing emits the same four keys in a fixed order. Only audios is
 * required; the other three may be absent or null and reach the constructor as null.
 */
package ua.solmemex.vkapi.api.music.playlist;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Types;
import unnamed.Util;

public final class GetPlaylist_RResponseJsonAdapter extends JsonAdapter {
    /**
     * The index order matters: selectName gives 0 for groups, 1 for profiles, 2 for playlist, 3
     * for audios and -1 for any other key, and fromJson branches on those numbers.
     */
    public final Options options = Options.of(new String[]{"groups", "profiles", "playlist", "audios"});
    // Shared by both "groups" and "profiles"
    public final JsonAdapter<List<VKProfile>> vkProfilesAdapter;
    public final JsonAdapter<AudioPlaylist> playlistAdapter;
    public final JsonAdapter<List<AudioTrack>> audiosAdapter;

    public GetPlaylist_RResponseJsonAdapter(Moshi moshi) {
        vkProfilesAdapter = moshi.adapter(Types.newParameterizedType(List.class, VKProfile.class), Annotations.NONE, "groups");
        playlistAdapter = moshi.adapter(AudioPlaylist.class, Annotations.NONE, "playlist");
        audiosAdapter = moshi.adapter(Types.newParameterizedType(List.class, AudioTrack.class), Annotations.NONE, "audios");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // The cast runs before the null check, so a non-null object of another type fails with
        // ClassCastException, and only a null gets the message.
        GetPlaylist.RResponse rResponse = (GetPlaylist.RResponse) Objects.requireNonNull(
                (GetPlaylist.RResponse) obj,
                "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("groups");
        vkProfilesAdapter.toJson(jsonWriter, rResponse.getGroups());
        jsonWriter.name("profiles");
        vkProfilesAdapter.toJson(jsonWriter, rResponse.getProfiles());
        jsonWriter.name("playlist");
        playlistAdapter.toJson(jsonWriter, rResponse.getPlaylist());
        jsonWriter.name("audios");
        audiosAdapter.toJson(jsonWriter, rResponse.getTracks());
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        // Every local starts null, so after the loop a null means the key was never read; if a key
        // repeats, its last value wins.
        List<AudioTrack> list = null;
        jsonReader.beginObject();
        List<VKProfile> list2 = null;
        List<VKProfile> list3 = null;
        AudioPlaylist audioPlaylist = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unknown key is skipped together with its value, so extra fields in the payload
            // are ignored rather than rejected.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName == 1) {
                    list3 = this.vkProfilesAdapter.fromJson(jsonReader);
                } else if (selectName != 2) {
                    if (selectName == 3) {
                        list = this.audiosAdapter.fromJson(jsonReader);
                        // audios must be non-null: an explicit JSON null is rejected here, while a
                        // missing key is caught after the loop.
                        if (list == null) {
                            throw Util.unexpectedNull("audios", "audios", jsonReader);
                        }
                    }
                } else {
                    audioPlaylist = this.playlistAdapter.fromJson(jsonReader);
                }
            } else {
                list2 = this.vkProfilesAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        // For example, {"playlist":{...},"audios":[]} builds a response with null groups and
        // profiles and an empty track list, while the same object without audios throws the
        // missingProperty exception.
        if (list != null) {
            return new GetPlaylist.RResponse(list2, list3, audioPlaylist, list);
        }
        throw Util.missingProperty("audios", "audios", jsonReader);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GetPlaylist.RResponse)";
    }
}
