package ua.solmemex.catalogkit.objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import unnamed.NullValueException;

public final class Catalog2ButtonAction_SynthOpenCachedLibraryJsonAdapter extends JsonAdapter<Catalog2ButtonAction.SynthOpenCachedLibrary> {
  /**
   * The options list is empty, so no key can ever match a field.
   */
  public final Options options = Options.of();

  public Catalog2ButtonAction_SynthOpenCachedLibraryJsonAdapter(Moshi moshi) {
  }

  @Override
  public Catalog2ButtonAction.SynthOpenCachedLibrary fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Every key falls to default. The name is skipped before its value, so any properties are
      // accepted and dropped.
      switch (reader.selectName(options)) {
        default: {
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new Catalog2ButtonAction.SynthOpenCachedLibrary();

  }

  @Override public void toJson(JsonWriter writer,
      Catalog2ButtonAction.SynthOpenCachedLibrary value) throws IOException {
    if (value == null) throw new NullValueException(0);
    // The type has no fields, so the output is always {}.
    writer.beginObject();
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Catalog2ButtonAction.SynthOpenCachedLibrary)";
  }
}
