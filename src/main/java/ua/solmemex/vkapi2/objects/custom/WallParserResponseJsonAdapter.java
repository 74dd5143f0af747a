package ua.solmemex.vkapi2.objects.custom;

import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.JsonUtils;
import unnamed.Types;
import unnamed.Reader;
import unnamed.Annotations;
import unnamed.Adapter;
import unnamed.Options;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Writer;

public final class WallParserResponseJsonAdapter extends Adapter {

  /**
   * Case numbers in fromJson are indexes into this list. Reordering names here without the switch
   * assigns values to the wrong fields.
   */
  public final Options options = Options.of("count", "audios", "playlists",
      "next_from", "groups", "profiles");

  public final Adapter<Integer> intAdapter;

  public final Adapter<List<AudioTrack>> audioTracksAdapter;

  public final Adapter<List<AudioPlaylist>> playlistsAdapter;

  public final Adapter<String> stringAdapter;

  /**
   * One adapter serves both groups and profiles, since both are lists of VKProfile. It is
   * requested under the name groups.
   */
  public final Adapter<List<VKProfile>> profilesAdapter;

  public WallParserResponseJsonAdapter(AdapterFactory factory) {
    this.intAdapter = factory.adapter(int.class, Annotations.NONE, "count");
    this.audioTracksAdapter = factory.adapter(Types.newParameterizedType(List.class, AudioTrack.class),
        Annotations.NONE, "audios");
    this.playlistsAdapter = factory.adapter(Types.newParameterizedType(List.class, AudioPlaylist.class),
        Annotations.NONE, "playlists");
    this.stringAdapter = factory.adapter(String.class, Annotations.NONE, "next_from");
    this.profilesAdapter = factory.adapter(Types.newParameterizedType(List.class, VKProfile.class),
        Annotations.NONE, "groups");
  }

  /**
   * Returns a WallParserResponse or throws on a null or absent required field. Unknown keys are
   * skipped.
   */
  @Override public Object fromJson(Reader reader) {
    Integer countValue = null;
    List<AudioTrack> audiosValue = null;
    List<AudioPlaylist> playlistsValue = null;
    String nextFromValue = null;
    List<VKProfile> groupsValue = null;
    List<VKProfile> profilesValue = null;

    reader.beginObject();
    // A repeated key overwrites its earlier value. Missing keys are reported only after endObject,
    // once the whole object is consumed.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          Integer parsedCount = intAdapter.fromJson(reader);
          // A JSON null count is rejected rather than defaulted to 0.
          if (parsedCount == null) throw JsonErrors.unexpectedNull("count", "count", reader);
          countValue = (int) parsedCount;
          break;
        }

        case 1: {
          audiosValue = audioTracksAdapter.fromJson(reader);
          if (audiosValue == null) throw JsonErrors.unexpectedNull("audios", "audios", reader);
          break;
        }

        case 2: {
          playlistsValue = playlistsAdapter.fromJson(reader);
          if (playlistsValue == null) throw JsonErrors.unexpectedNull("playlists", "playlists", reader);
          break;
        }

        case 3: {
          // This is the only field without a null check, so a JSON null and an absent key both
          // leave nextFrom null.
          nextFromValue = stringAdapter.fromJson(reader);
          break;
        }

        case 4: {
          groupsValue = profilesAdapter.fromJson(reader);
          if (groupsValue == null) throw JsonErrors.unexpectedNull("groups", "groups", reader);
          break;
        }

        case 5: {
          profilesValue = profilesAdapter.fromJson(reader);
          if (profilesValue == null) throw JsonErrors.unexpectedNull("profiles", "profiles", reader);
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

    if (countValue == null) throw JsonErrors.missingProperty("count", "count", reader);
    int count = countValue;
    if (audiosValue == null) throw JsonErrors.missingProperty("audios", "audios", reader);
    List<AudioTrack> audios = audiosValue;
    if (playlistsValue == null) throw JsonErrors.missingProperty("playlists", "playlists", reader);
    List<AudioPlaylist> playlists = playlistsValue;
    // Unlike the other fields, this one is not checked, and users of WallParserResponse must allow
    // nextFrom to be null.
    String nextFrom = nextFromValue;
    if (groupsValue == null) throw JsonErrors.missingProperty("groups", "groups", reader);
    List<VKProfile> groups = groupsValue;
    if (profilesValue == null) throw JsonErrors.missingProperty("profiles", "profiles", reader);
    List<VKProfile> profiles = profilesValue;

    return new WallParserResponse(count, audios, playlists, nextFrom, groups, profiles);
  }

  @Override public void toJson(Writer writer, Object value) {
    WallParserResponse response = (WallParserResponse) value;
    Objects.requireNonNull(response, "value was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("count");
    JsonUtils.writeField(response.count, intAdapter, writer, "audios");
    audioTracksAdapter.toJson(writer, response.audios);
    writer.name("playlists");
    playlistsAdapter.toJson(writer, response.playlists);
    writer.name("next_from");
    // Only nextFrom can be null in a parsed response, and it is handed to stringAdapter as it is.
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
