/*
 * Converts a GetAudioByIdLegacy$Response to and from a JSON object that has a single "response"
 * key holding a list of AudioTrack. The list itself is handled by an adapter that the constructor
 * gets from the moshi instance. Reading loops over the object's names, keeps the value for
 * "response", passes over any other name, and fails if "response" never appeared. Writing emits
 * that same single key from the value's signatures field.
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

public final class GetAudioByIdLegacy_ResponseJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("response");
  public final lu651u6d6u65e<List<AudioTrack>> listAudioTrackAdapter;
  public GetAudioByIdLegacy_ResponseJsonAdapter(lu6e8u6e0 moshi) {
    // The adapter is looked up once and reused for both reading and writing, so its
    // List<AudioTrack> type must match the Response field it fills; the third argument is the
    // property name "response".
    this.listAudioTrackAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, AudioTrack.class), lu651u658u64b.remoteconfig, "response");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    GetAudioByIdLegacy$Response value = (GetAudioByIdLegacy$Response) object;
    // A null value is rejected with this message rather than written as JSON null.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("response");
    listAudioTrackAdapter.remoteconfig(writer, value.signatures);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    List<AudioTrack> response = null;
    reader.billing();
    // Each name is matched by its position in options, so 0 means "response" and -1 means a name
    // outside that list.
    while (reader.pro()) {
      switch (reader.native__2(options)) {
        case 0: {
          response = listAudioTrackAdapter.signatures(reader);
          // A "response" key whose value reads as null fails right here, before the loop goes on.
          if (response == null) {
            throw lu64du6e2u6e0.advert("response", "response", reader);
          }
        } break;

        // Unknown names are passed over by the two reader calls below instead of failing the read.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // This check catches a "response" key that never appeared, which is a different failure from
    // the null value caught inside the loop.
    if (response == null) {
      throw lu64du6e2u6e0.Signature("response", "response", reader);
    }
    return new GetAudioByIdLegacy$Response(response);
  }

  @Override
  public String toString() {
    // The result is always "GeneratedJsonAdapter(GetAudioByIdLegacy.Response)".
    return new StringBuilder("GeneratedJsonAdapter(").append("GetAudioByIdLegacy.Response").append(')').toString();
  }
}
