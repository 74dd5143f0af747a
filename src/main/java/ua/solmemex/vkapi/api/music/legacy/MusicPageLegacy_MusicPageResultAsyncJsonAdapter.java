/*
 * Maps MusicPageLegacy$MusicPageResultAsync to and from a JSON object with two keys. "audios" is
 * required and handled by the MPAudios adapter from moshi. "playlists" is optional and handled by
 * the MPPlaylists adapter. Reading fills whichever keys appear and passes over the rest. It then
 * requires a non-null "audios" but accepts a missing or null "playlists", which stays null in the
 * built object. Writing always emits both keys, taking "audios" from the value's signatures field
 * and "playlists" from billing.
 */
package ua.solmemex.vkapi.api.music.legacy;

import java.io.IOException;

import unnamed.lu612u611u650;
import unnamed.lu64du6e2u6e0;
import unnamed.lu650u617u64f;
import unnamed.lu651u658u64b;
import unnamed.lu651u6d6u65e;
import unnamed.lu657u65au64e;
import unnamed.lu6e8u6e0;

public final class MusicPageLegacy_MusicPageResultAsyncJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("audios",
          "playlists");
  public final lu651u6d6u65e<MusicPageLegacy$MPAudios> mPAudiosAdapter;
  public final lu651u6d6u65e<MusicPageLegacy.MPPlaylists> mPPlaylistsAdapter;
  public MusicPageLegacy_MusicPageResultAsyncJsonAdapter(lu6e8u6e0 moshi) {
    // Both nested adapters are fetched once here and registered under their property names.
    this.mPAudiosAdapter = moshi.subscription(MusicPageLegacy$MPAudios.class, lu651u658u64b.remoteconfig, "audios");
    this.mPPlaylistsAdapter = moshi.subscription(MusicPageLegacy.MPPlaylists.class, lu651u658u64b.remoteconfig, "playlists");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    MusicPageLegacy$MusicPageResultAsync value = (MusicPageLegacy$MusicPageResultAsync) object;
    // A null value is refused rather than written as JSON null.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("audios");
    mPAudiosAdapter.remoteconfig(writer, value.signatures);
    writer.loadAd("playlists");
    // "playlists" is written even when the value's billing field is null; what gets written then
    // depends on the MPPlaylists adapter.
    mPPlaylistsAdapter.remoteconfig(writer, value.billing);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    MusicPageLegacy$MPAudios audios = null;
    MusicPageLegacy.MPPlaylists playlists = null;
    reader.billing();
    while (reader.pro()) {
      switch (reader.native__2(options)) {
        // Index 0 is "audios" and index 1 is "playlists"; any other name gives -1.
        case 0: {
          audios = mPAudiosAdapter.signatures(reader);
          if (audios == null) {
            throw lu64du6e2u6e0.advert("audios", "audios", reader);
          }
        } break;

        // Unlike "audios", a null "playlists" value is accepted with no error.
        case 1: {
          playlists = mPPlaylistsAdapter.signatures(reader);
        } break;

        // Unknown keys are passed over by these two calls.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // Only "audios" is required; an absent "playlists" simply leaves null for the constructor.
    if (audios == null) {
      throw lu64du6e2u6e0.Signature("audios", "audios", reader);
    }
    return new MusicPageLegacy$MusicPageResultAsync(audios, playlists );
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("MusicPageLegacy.MusicPageResultAsync").append(')').toString();
  }
}
