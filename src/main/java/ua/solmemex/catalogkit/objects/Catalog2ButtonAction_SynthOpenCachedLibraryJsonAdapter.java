package ua.solmemex.catalogkit.objects;

import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.NullValueException;
import unnamed.Options;

public final class Catalog2ButtonAction_SynthOpenCachedLibraryJsonAdapter extends JsonAdapter<Catalog2ButtonAction.SynthOpenCachedLibrary> {
  /**
   * The options list is empty, so no key can ever match a field.
   */
  public final Options options = Options.of();

  public Catalog2ButtonAction_SynthOpenCachedLibraryJsonAdapter(Moshi moshi) {
  }

  @Override
  public Catalog2ButtonAction.SynthOpenCachedLibrary fromJson(JsonReader reader) {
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
      Catalog2ButtonAction.SynthOpenCachedLibrary value) {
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
