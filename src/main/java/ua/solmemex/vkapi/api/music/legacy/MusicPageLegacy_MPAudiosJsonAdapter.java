/*
 * Converts MusicPageLegacy$MPAudios to and from a JSON object whose "items" key holds a list of
 * AudioTrack. A list adapter from the moshi instance does the element work. Reading keeps the
 * value for "items", passes over any other key, and requires "items" to be present and non-null.
 * Writing emits only the "items" key, taken from the value's signatures field.
 */
package ua.solmemex.vkapi.api.music.legacy;

import java.io.IOException;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.lu612u611u650;
import unnamed.lu64du6e2u6e0;
import unnamed.lu650u617u64f;
import unnamed.lu651u658u64b;
import unnamed.lu651u6d6u65e;
import unnamed.lu657u65au64e;
import unnamed.lu657u6dcu659;
import unnamed.lu6e8u6e0;

public final class MusicPageLegacy_MPAudiosJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("items");
  public final lu651u6d6u65e<List<AudioTrack>> listAudioTrackAdapter;
  public MusicPageLegacy_MPAudiosJsonAdapter(lu6e8u6e0 moshi) {
    // The adapter type List<AudioTrack> is bound to the "items" property; the reader and writer
    // share this one instance.
    this.listAudioTrackAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, AudioTrack.class), lu651u658u64b.remoteconfig, "items");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    MusicPageLegacy$MPAudios value = (MusicPageLegacy$MPAudios) object;
    // Writing null is refused, as the message explains.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("items");
    listAudioTrackAdapter.remoteconfig(writer, value.signatures);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    List<AudioTrack> items = null;
    reader.billing();
    // The loop runs until the reader reports no more names, and each name is switched on by its
    // index in options.
    while (reader.pro()) {
      switch (reader.native__2(options)) {
        case 0: {
          items = listAudioTrackAdapter.signatures(reader);
          // A null value for "items" fails straight away with the property name in the error.
          if (items == null) {
            throw lu64du6e2u6e0.advert("items", "items", reader);
          }
        } break;

        // Any key other than "items" is passed over by these two calls.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // A missing "items" key fails here, so MPAudios is only ever built with a list.
    if (items == null) {
      throw lu64du6e2u6e0.Signature("items", "items", reader);
    }
    return new MusicPageLegacy$MPAudios(items);
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("MusicPageLegacy.MPAudios").append(')').toString();
  }
}
