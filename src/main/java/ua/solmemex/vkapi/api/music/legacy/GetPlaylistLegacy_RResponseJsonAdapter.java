/*
 * Maps a GetPlaylistLegacy$RResponse to and from a JSON object whose one known key, "audios",
 * holds a list of AudioTrack. The constructor gets the list adapter from moshi, and both
 * directions then reuse it. Reading keeps the "audios" value and passes over other names. A
 * missing "audios" key or a null value for it ends the read with an error, so a built RResponse
 * never holds a null list.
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

public final class GetPlaylistLegacy_RResponseJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("audios");
  public final lu651u6d6u65e<List<AudioTrack>> listAudioTrackAdapter;
  public GetPlaylistLegacy_RResponseJsonAdapter(lu6e8u6e0 moshi) {
    // The adapter is registered under the property name "audios", the same key the writer and
    // options use.
    this.listAudioTrackAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, AudioTrack.class), lu651u658u64b.remoteconfig, "audios");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    GetPlaylistLegacy$RResponse value = (GetPlaylistLegacy$RResponse) object;
    // The writer refuses a null value; a caller that must write nulls has to wrap this adapter as
    // the message says.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("audios");
    // The list is written from the value's signatures field, the same field the constructor fills
    // when reading.
    listAudioTrackAdapter.remoteconfig(writer, value.signatures);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    List<AudioTrack> audios = null;
    reader.billing();
    while (reader.pro()) {
      // Index 0 is the only known key here; -1 marks any other name.
      switch (reader.native__2(options)) {
        case 0: {
          audios = listAudioTrackAdapter.signatures(reader);
          // A present key with a null value is treated as an error, not as an empty list.
          if (audios == null) {
            throw lu64du6e2u6e0.advert("audios", "audios", reader);
          }
        } break;

        // An unrecognised name is passed over by these two calls, so extra keys in the payload do
        // not break the read.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // If "audios" never appeared, the read fails here instead of building an RResponse with a null
    // list.
    if (audios == null) {
      throw lu64du6e2u6e0.Signature("audios", "audios", reader);
    }
    return new GetPlaylistLegacy$RResponse(audios);
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("GetPlaylistLegacy.RResponse").append(')').toString();
  }
}
