/*
 * Converts the outer envelope, a JSON object whose "response" key holds the page result, to and
 * from MusicPage.Response. The inner value is handed to the adapter Moshi supplies for
 * MusicPage.MusicPageResultAsync. The "response" key is required and must not be null; other keys
 * are skipped.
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

public final class MusicPage_ResponseJsonAdapter extends JsonAdapter<MusicPage.Response> {
  public final Options options = Options.of("response");

  public final JsonAdapter<MusicPage.MusicPageResultAsync> resultAdapter;

  public MusicPage_ResponseJsonAdapter(Moshi moshi) {
    // The delegate is looked up once per adapter instance, so every read and write reuses it.
    this.resultAdapter = moshi.adapter(MusicPage.MusicPageResultAsync.class, Annotations.NONE, "response");
  }

  @Override public void toJson(JsonWriter writer, MusicPage.Response value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("response");
    resultAdapter.toJson(writer, value.getResponse());
    writer.endObject();
  }

  @Override public MusicPage.Response fromJson(JsonReader reader) throws IOException {
    MusicPage.MusicPageResultAsync result = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // If "response" appears more than once, each occurrence is parsed and the last one wins.
          result = resultAdapter.fromJson(reader);
          if (result == null) {
            throw Util.unexpectedNull("response", "response", reader);
          }
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // A missing key gets a missing-property error here, separate from the unexpected-null error
    // thrown in the loop for an explicit null.
    if (result == null) {
      throw Util.missingProperty("response", "response", reader);
    }
    return new MusicPage.Response(result);
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(MusicPage.Response)";
  }
}
