/*
 * Wraps MusicPageLegacy$MusicPageResultAsync under a single "response" key for both reading and
 * writing. The nested object is handled by the adapter the moshi instance returns for that type.
 * Reading keeps the "response" value and passes over other keys, and it fails if the key is
 * missing or its value reads as null. Writing emits only "response", taken from the value's
 * signatures field.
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

public final class MusicPageLegacy_ResponseJsonAdapter extends lu651u6d6u65e {
  public final lu650u617u64f options = lu650u617u64f.signatures("response");
  public final lu651u6d6u65e<MusicPageLegacy$MusicPageResultAsync> musicPageResultAsyncAdapter;
  public MusicPageLegacy_ResponseJsonAdapter(lu6e8u6e0 moshi) {
    // The nested adapter is looked up once at construction under the property name "response".
    this.musicPageResultAsyncAdapter = moshi.subscription(MusicPageLegacy$MusicPageResultAsync.class, lu651u658u64b.remoteconfig, "response");

  }
  @Override
  public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
    MusicPageLegacy$Response value = (MusicPageLegacy$Response) object;
    // Null top-level values are refused, as the message says.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.billing();
    writer.loadAd("response");
    musicPageResultAsyncAdapter.remoteconfig(writer, value.signatures);
    writer.purchase();
  }

  @Override
  public Object signatures(lu657u65au64e reader) throws IOException {
    MusicPageLegacy$MusicPageResultAsync response = null;
    reader.billing();
    // Each name is matched against options: 0 means "response" and -1 means any other key.
    while (reader.pro()) {
      switch (reader.native__2(options)) {
        case 0: {
          response = musicPageResultAsyncAdapter.signatures(reader);
          // A "response" key with a null value fails here and names the property.
          if (response == null) {
            throw lu64du6e2u6e0.advert("response", "response", reader);
          }
        } break;

        // Extra keys are passed over by these two calls instead of failing the read.
        case -1: {
          reader.static__2();
          reader.protected__2();
        } break;

        default:
      }
    }
    reader.mopub();
    // A missing "response" key fails here, so a Response is never built around a null result.
    if (response == null) {
      throw lu64du6e2u6e0.Signature("response", "response", reader);
    }
    return new MusicPageLegacy$Response(response);
  }

  @Override
  public String toString() {
    return new StringBuilder("GeneratedJsonAdapter(").append("MusicPageLegacy.Response").append(')').toString();
  }
}
