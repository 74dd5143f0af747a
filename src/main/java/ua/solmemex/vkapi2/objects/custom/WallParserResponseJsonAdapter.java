/*
 * Converts between JSON objects and WallParserResponse with Moshi. fromJson reads keys in any
 * order, matches each against the options table by index, and stores values in nullable locals;
 * after the object closes, it checks that every required key appeared before constructing the
 * response. toJson writes the six fields back under the same JSON keys in declaration order. The
 * adapter for each field type comes from the Moshi instance once, in the constructor.
 */
package ua.solmemex.vkapi2.objects.custom;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.JsonUtils;

public final class WallParserResponseJsonAdapter extends JsonAdapter {

  /**
   * The switch in fromJson depends on this order: count is 0, audios 1, playlists 2, next_from 3,
   * groups 4, profiles 5.
   */
  public final Options options = Options.of("count", "audios", "playlists",
      "next_from", "groups", "profiles");

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<List<AudioTrack>> audioTracksAdapter;

  public final JsonAdapter<List<AudioPlaylist>> playlistsAdapter;

  public final JsonAdapter<String> stringAdapter;

  /**
   * Serves both groups and profiles, since both are List<VKProfile>; it is requested under the
   * name groups only.
   */
  public final JsonAdapter<List<VKProfile>> profilesAdapter;

  public WallParserResponseJsonAdapter(Moshi factory) {
    this.intAdapter = factory.adapter(int.class, Util.NO_ANNOTATIONS, "count");
    // Types.newParameterizedType builds List<AudioTrack>, so Moshi returns a list adapter whose
    // elements go through the AudioTrack adapter.
    this.audioTracksAdapter = factory.adapter(Types.newParameterizedType(List.class, AudioTrack.class),
        Util.NO_ANNOTATIONS, "audios");
    this.playlistsAdapter = factory.adapter(Types.newParameterizedType(List.class, AudioPlaylist.class),
        Util.NO_ANNOTATIONS, "playlists");
    this.stringAdapter = factory.adapter(String.class, Util.NO_ANNOTATIONS, "next_from");
    this.profilesAdapter = factory.adapter(Types.newParameterizedType(List.class, VKProfile.class),
        Util.NO_ANNOTATIONS, "groups");
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    // Every local starts null; a null after the loop means the key never appeared, and a repeated
    // key overwrites the earlier value.
    Integer countValue = null;
    List<AudioTrack> audiosValue = null;
    List<AudioPlaylist> playlistsValue = null;
    String nextFromValue = null;
    List<VKProfile> groupsValue = null;
    List<VKProfile> profilesValue = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          Integer parsedCount = intAdapter.fromJson(reader);
          if (parsedCount == null) throw Util.unexpectedNull("count", "count", reader);
          // The null check above guarantees this unboxing cannot throw.
          countValue = (int) parsedCount;
          break;
        }

        case 1: {
          audiosValue = audioTracksAdapter.fromJson(reader);
          if (audiosValue == null) throw Util.unexpectedNull("audios", "audios", reader);
          break;
        }

        case 2: {
          playlistsValue = playlistsAdapter.fromJson(reader);
          if (playlistsValue == null) throw Util.unexpectedNull("playlists", "playlists", reader);
          break;
        }

        case 3: {
          // next_from is the only field without a null check, so an explicit JSON null is kept.
          nextFromValue = stringAdapter.fromJson(reader);
          break;
        }

        case 4: {
          groupsValue = profilesAdapter.fromJson(reader);
          if (groupsValue == null) throw Util.unexpectedNull("groups", "groups", reader);
          break;
        }

        case 5: {
          profilesValue = profilesAdapter.fromJson(reader);
          if (profilesValue == null) throw Util.unexpectedNull("profiles", "profiles", reader);
          break;
        }

        case -1: {
          // Unknown name: skip it together with its value
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();

    // Missing-property checks run in field order, so when several keys are absent the error names
    // the first, count before audios.
    if (countValue == null) throw Util.missingProperty("count", "count", reader);
    int count = countValue;
    if (audiosValue == null) throw Util.missingProperty("audios", "audios", reader);
    List<AudioTrack> audios = audiosValue;
    if (playlistsValue == null) throw Util.missingProperty("playlists", "playlists", reader);
    List<AudioPlaylist> playlists = playlistsValue;
    // nextFrom stays null if next_from was absent or null.
    String nextFrom = nextFromValue;
    if (groupsValue == null) throw Util.missingProperty("groups", "groups", reader);
    List<VKProfile> groups = groupsValue;
    if (profilesValue == null) throw Util.missingProperty("profiles", "profiles", reader);
    List<VKProfile> profiles = profilesValue;

    return new WallParserResponse(count, audios, playlists, nextFrom, groups, profiles);
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    WallParserResponse response = (WallParserResponse) value;
    // The cast lets null through; this then throws a NullPointerException whose message suggests
    // wrapping with nullSafe().
    Objects.requireNonNull(response, "value was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("count");
    // The next key, audios, is passed to writeField; the audios value below is written without its
    // own name call.
    JsonUtils.writeField(response.count, intAdapter, writer, "audios");
    audioTracksAdapter.toJson(writer, response.audios);
    writer.name("playlists");
    playlistsAdapter.toJson(writer, response.playlists);
    writer.name("next_from");
    stringAdapter.toJson(writer, response.nextFrom);
    writer.name("groups");
    profilesAdapter.toJson(writer, response.groups);
    writer.name("profiles");
    profilesAdapter.toJson(writer, response.profiles);
    writer.endObject();
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(WallParserResponse)";
  }
}
