/*
 * Wraps a GetPlaylistLegacy$RResponse under a single "response" key, both when reading and writing
 * JSON. The nested object is handled by whatever adapter the moshi instance returns for
 * GetPlaylistLegacy$RResponse, so this class only deals with the outer key. Reading requires
 * "response" to be present and non-null, and passes over any other key.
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

public final class GetPlaylistLegacy_ResponseJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("response");
  public final lu651u6d6u65e<GetPlaylistLegacy$RResponse> rResponseAdapter;
  public GetPlaylistLegacy_ResponseJsonAdapter(lu6e8u6e0 moshi) {
    // The nested adapter is fetched once at construction, under the property name "response".
    this.rResponseAdapter = moshi.subscription(GetPlaylistLegacy$RResponse.class, lu651u658u64b.remoteconfig, "response");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    GetPlaylistLegacy$Response value = (GetPlaylistLegacy$Response) object;
    // Null top-level values are refused, as the message explains.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("response");
    // The nested object comes from the value's signatures field, the same field the reader's
    // result is built from.
    rResponseAdapter.remoteconfig(writer, value.signatures);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    GetPlaylistLegacy$RResponse response = null;
    reader.billing();
    while (reader.pro()) {
      // 0 means the "response" key; -1 means a name not in options.
      switch (reader.native__2(options)) {
        case 0: {
          response = rResponseAdapter.signatures(reader);
          if (response == null) {
            throw lu64du6e2u6e0.advert("response", "response", reader);
          }
        } break;

        // Extra keys are passed over with these two calls rather than failing the read.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // An absent "response" key is reported here, separately from a null value, which was caught
    // inside the loop.
    if (response == null) {
      throw lu64du6e2u6e0.Signature("response", "response", reader);
    }
    return new GetPlaylistLegacy$Response(response);
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("GetPlaylistLegacy.Response").append(')').toString();
  }
}
