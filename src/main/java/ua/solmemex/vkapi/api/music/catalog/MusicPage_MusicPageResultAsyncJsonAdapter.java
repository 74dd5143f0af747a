/*
 * Converts between a JSON object with "audios" and "playlists" keys and
 * MusicPage.MusicPageResultAsync. Each value goes to the adapter Moshi supplies for
 * MusicPage.MPAudios or MusicPage.MPPlaylists. "audios" must be present and non-null, while
 * "playlists" is optional. Reading keeps both values in locals and constructs the result after the
 * object ends.
 */
package ua.solmemex.vkapi.api.music.catalog;

import java.io.IOException;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Util;

public final class MusicPage_MusicPageResultAsyncJsonAdapter extends JsonAdapter<MusicPage.MusicPageResultAsync> {
  /**
   * Index 0 maps to "audios" and 1 to "playlists"; any other key yields -1 and is skipped.
   */
  public final Options options = Options.of("audios", "playlists");

  public final JsonAdapter<MusicPage.MPAudios> audiosAdapter;

  public final JsonAdapter<MusicPage.MPPlaylists> playlistsAdapter;

  public MusicPage_MusicPageResultAsyncJsonAdapter(Moshi moshi) {
    this.audiosAdapter = moshi.adapter(MusicPage.MPAudios.class, Annotations.NONE, "audios");
    this.playlistsAdapter = moshi.adapter(MusicPage.MPPlaylists.class, Annotations.NONE, "playlists");
  }

  @Override public void toJson(JsonWriter writer, MusicPage.MusicPageResultAsync value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("audios");
    audiosAdapter.toJson(writer, value.getAudios());
    writer.name("playlists");
    playlistsAdapter.toJson(writer, value.getPlaylists());
    writer.endObject();
  }

  @Override public MusicPage.MusicPageResultAsync fromJson(JsonReader reader) throws IOException {
    MusicPage.MPAudios audios = null;
    MusicPage.MPPlaylists playlists = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          audios = audiosAdapter.fromJson(reader);
          if (audios == null) {
            throw Util.unexpectedNull("audios", "audios", reader);
          }
          break;
        case 1:
          // There is no null check here. An explicit JSON null and a missing key both leave
          // playlists null, and that null is passed to the constructor.
          playlists = playlistsAdapter.fromJson(reader);
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // An explicit null was already rejected in the loop, so only a missing key reaches this throw.
    if (audios == null) {
      throw Util.missingProperty("audios", "audios", reader);
    }
    return new MusicPage.MusicPageResultAsync(audios,playlists);
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(MusicPage.MusicPageResultAsync)";
  }
}
