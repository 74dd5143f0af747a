/*
 * Converts between a JSON object holding "items", "profiles" and "groups" and
 * MusicPage.MPPlaylists. "items" is required, while the two profile lists may be absent. Both
 * profile lists are List<VKProfile>, so one delegate adapter serves both keys. Reading collects
 * the three values and records in a bit mask which optional keys were seen. It then calls a
 * constructor, looked up by reflection, that takes the three lists, the mask and a trailing marker
 * argument. That constructor is found once and cached for later reads.
 */
package ua.solmemex.vkapi.api.music.catalog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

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

public final class MusicPage_MPPlaylistsJsonAdapter extends JsonAdapter<MusicPage.MPPlaylists> {
  public final Options options = Options.of("items", "profiles", "groups");

  public final JsonAdapter<List<AudioPlaylist>> itemsAdapter;

  public final JsonAdapter<List<VKProfile>> profilesAdapter;

  /**
   * Starts null and is filled on the first fromJson call. It is volatile so a constructor stored
   * by one thread is visible to others; concurrent first calls at most repeat the lookup.
   */
  public volatile Constructor<MusicPage.MPPlaylists> constructorRef;

  public MusicPage_MPPlaylistsJsonAdapter(Moshi moshi) {
    ParameterizedType listType = Types.newParameterizedType(List.class, AudioPlaylist.class);
    this.itemsAdapter = moshi.adapter(listType, Annotations.NONE, "items");
    listType = Types.newParameterizedType(List.class, VKProfile.class);
    this.profilesAdapter = moshi.adapter(listType, Annotations.NONE, "profiles");
  }

  @Override public void toJson(JsonWriter writer, MusicPage.MPPlaylists value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.name("profiles");
    profilesAdapter.toJson(writer, value.getProfiles());
    writer.name("groups");
    profilesAdapter.toJson(writer, value.getGroups());
    writer.endObject();
  }

  @Override public MusicPage.MPPlaylists fromJson(JsonReader reader) throws IOException {
    List<AudioPlaylist> items = null;
    List<VKProfile> profiles = null;
    List<VKProfile> groups = null;
    // All bits start set. Reading "profiles" clears bit 1 and reading "groups" clears bit 2, so a
    // set bit marks a key that was not present. With only "profiles" in the input, -1 & 0xfffffffd
    // gives 0xfffffffd: bit 1 is clear and bit 2 is still set. Bit 0, for "items", is never
    // cleared.
    int mask0 = -1;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader);
          }
          break;
        case 1:
          profiles = profilesAdapter.fromJson(reader);
          if (profiles == null) {
            throw Util.unexpectedNull("profiles", "profiles", reader);
          }
          mask0 &= 0xfffffffd;
          break;
        case 2:
          groups = profilesAdapter.fromJson(reader);
          if (groups == null) {
            throw Util.unexpectedNull("groups", "groups", reader);
          }
          mask0 &= 0xfffffffb;
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    try {
      Constructor<MusicPage.MPPlaylists> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The parameter list must match the declared constructor exactly: three List parameters,
        // an int for the mask, and Util.markerClass. Null is passed for the marker below.
        localConstructor = MusicPage.MPPlaylists.class.getDeclaredConstructor(List.class, List.class, List.class, int.class, Util.markerClass);
        this.constructorRef = localConstructor;
      }
      // This check runs after the constructor lookup but before invocation, so a missing "items"
      // fails with a missing-property error rather than a reflective one.
      if (items == null) {
        throw Util.missingProperty("items", "items", reader);
      }
      return localConstructor.newInstance(items,profiles,groups,mask0,null);
    } catch (ReflectiveOperationException e) {
      // Reflection failures are rethrown unchanged without being declared.
      throw MusicPage_MPPlaylistsJsonAdapter.<RuntimeException>rethrow(e);
    }
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(MusicPage.MPPlaylists)";
  }

  /**
   * The unchecked cast to T is erased at runtime, so the original throwable is thrown unchanged.
   * The RuntimeException return type only lets callers write throw; the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
