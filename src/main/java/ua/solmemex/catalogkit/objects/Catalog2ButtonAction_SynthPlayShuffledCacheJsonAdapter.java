package ua.solmemex.catalogkit.objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import unnamed.NullValueException;

public final class Catalog2ButtonAction_SynthPlayShuffledCacheJsonAdapter extends JsonAdapter<Catalog2ButtonAction.SynthPlayShuffledCache> {
  /**
   * The options list is empty, so no key can match a field.
   */
  public final Options options = Options.of();

  public Catalog2ButtonAction_SynthPlayShuffledCacheJsonAdapter(Moshi moshi) {
  }

  @Override
  public Catalog2ButtonAction.SynthPlayShuffledCache fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        default: {
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // Input properties never affect the result, so any JSON object yields a fresh instance.
    return new Catalog2ButtonAction.SynthPlayShuffledCache();

  }

  @Override public void toJson(JsonWriter writer,
      Catalog2ButtonAction.SynthPlayShuffledCache value) throws IOException {
    // Null is rejected rather than written as JSON null.
    if (value == null) throw new NullValueException(0);
    writer.beginObject();
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Catalog2ButtonAction.SynthPlayShuffledCache)";
  }
}
