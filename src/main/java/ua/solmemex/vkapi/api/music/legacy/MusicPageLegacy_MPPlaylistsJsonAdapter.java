/*
 * Reads and writes MusicPageLegacy.MPPlaylists as a JSON object with the keys "items", "profiles"
 * and "groups". "items" holds a list of AudioPlaylist, and "profiles" and "groups" are both
 * handled by one VKProfile list adapter. Only "items" is required. The other two are tracked in a
 * bitmask and passed to a reflectively found constructor along with that mask, so the constructor
 * can tell absent keys from present ones. The constructor is looked up on first use and cached in
 * a volatile field for later reads.
 */
package ua.solmemex.vkapi.api.music.legacy;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.lu612u611u650;
import unnamed.lu64du6e2u6e0;
import unnamed.lu650u617u64f;
import unnamed.lu651u658u64b;
import unnamed.lu651u6d6u65e;
import unnamed.lu657u65au64e;
import unnamed.lu657u6dcu659;
import unnamed.lu6e8u6e0;

public final class MusicPageLegacy_MPPlaylistsJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("items",
          "profiles",
          "groups");
  public final lu651u6d6u65e<List<AudioPlaylist>> listAudioPlaylistAdapter;
  /**
   * This one adapter serves both "profiles" and "groups", because both properties are lists of
   * VKProfile.
   */
  public final lu651u6d6u65e<List<VKProfile>> listVKProfileAdapter;
  /**
   * The constructor is empty until the first read and holds the cached constructor after that;
   * because the field is volatile, a lookup done by one thread is visible to the others.
   */
  public volatile Constructor<MusicPageLegacy.MPPlaylists> constructorRef;
  public MusicPageLegacy_MPPlaylistsJsonAdapter(lu6e8u6e0 moshi) {
    this.listAudioPlaylistAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, AudioPlaylist.class), lu651u658u64b.remoteconfig, "items");
    this.listVKProfileAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, VKProfile.class), lu651u658u64b.remoteconfig, "profiles");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    MusicPageLegacy.MPPlaylists value = (MusicPageLegacy.MPPlaylists) object;
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("items");
    listAudioPlaylistAdapter.remoteconfig(writer, value.signatures);
    writer.loadAd("profiles");
    listVKProfileAdapter.remoteconfig(writer, value.billing);
    writer.loadAd("groups");
    // "groups" is written with the VKProfile list adapter from the value's yandex field, just as
    // "profiles" is written from billing.
    listVKProfileAdapter.remoteconfig(writer, value.yandex);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    List<AudioPlaylist> items = null;
    List<VKProfile> profiles = null;
    List<VKProfile> groups = null;
    // each present optional property clears its bit, so the constructor keeps its default only for absent ones
    int mask0 = -1;
    reader.billing();
    while (reader.pro()) {
      switch (reader.native__2(options)) {
        case 0: {
          items = listAudioPlaylistAdapter.signatures(reader);
          if (items == null) {
            throw lu64du6e2u6e0.advert("items", "items", reader);
          }
        } break;

        // Unlike "items", this case clears a mask bit, because "profiles" is one of the optional
        // properties.
        case 1: {
          profiles = listVKProfileAdapter.signatures(reader);
          if (profiles == null) {
            throw lu64du6e2u6e0.advert("profiles", "profiles", reader);
          }
          // For example, starting from -1 (all bits set), this clears bit 1 and gives 0xfffffffd,
          // which is -3.
          mask0 &= 0xfffffffd;
        } break;

        case 2: {
          groups = listVKProfileAdapter.signatures(reader);
          if (groups == null) {
            throw lu64du6e2u6e0.advert("groups", "groups", reader);
          }
          // This clears bit 2; if both "profiles" and "groups" were read, the mask ends as -1 & ~2
          // & ~4 = 0xfffffff9, which is -7. Bit 0 is never cleared.
          mask0 &= 0xfffffffb;
        } break;

        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    try {
      Constructor<MusicPageLegacy.MPPlaylists> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The constructor takes the three lists, then the int mask, then a final parameter of type
        // lu64du6e2u6e0.yandex, and that last argument is passed as null below.
        localConstructor = this.constructorRef = MusicPageLegacy.MPPlaylists.class.getDeclaredConstructor(List.class, List.class, List.class, int.class, lu64du6e2u6e0.yandex);
      }
      // "items" is checked only after the constructor lookup, but a missing "items" key still
      // fails before any instance is created.
      if (items == null) {
        throw lu64du6e2u6e0.Signature("items", "items", reader);
      }
      // Absent optional lists arrive here as null along with their still-set bits.
      return localConstructor.newInstance(
        items,
        profiles,
        groups,
        mask0,
        null);
    } catch (Throwable thrown) {
      // Every throwable from this block, including the missing-"items" error and exceptions from
      // reflection, leaves the method unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("MusicPageLegacy.MPPlaylists").append(')').toString();
  }

  // Rethrows any throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because of erasure, the cast to T has no runtime effect, so the original throwable is thrown
    // as-is.
    throw (T) thrown;
  }
}
