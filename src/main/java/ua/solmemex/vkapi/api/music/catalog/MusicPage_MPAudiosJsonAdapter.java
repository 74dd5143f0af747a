/*
 * Converts between a JSON object with one required "items" array and MusicPage.MPAudios. Each list
 * is handed to a List<AudioTrack> adapter that Moshi supplies at construction. Reading keeps the
 * value in a local and builds the object only after the whole JSON object is consumed. Writing
 * emits the same single key.
 */
package ua.solmemex.vkapi.api.music.catalog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Types;
import unnamed.Util;

public final class MusicPage_MPAudiosJsonAdapter extends JsonAdapter<MusicPage.MPAudios> {
  /**
   * selectName matches the next key against this list and returns its index: 0 for "items", or -1
   * for any other key.
   */
  public final Options options = Options.of("items");

  public final JsonAdapter<List<AudioTrack>> itemsAdapter;

  public MusicPage_MPAudiosJsonAdapter(Moshi moshi) {
    ParameterizedType listType = Types.newParameterizedType(List.class, AudioTrack.class);
    this.itemsAdapter = moshi.adapter(listType, Annotations.NONE, "items");
  }

  @Override public void toJson(JsonWriter writer, MusicPage.MPAudios value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.endObject();
  }

  @Override public MusicPage.MPAudios fromJson(JsonReader reader) throws IOException {
    List<AudioTrack> items = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // If "items" appears more than once, it is read again and the last value wins.
      switch (reader.selectName(options)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader);
          }
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          // skipName and skipValue together drop both the unknown key and its value, so the loop
          // resumes at the next key.
          reader.skipValue();
      }
    }
    reader.endObject();
    // An explicit JSON null is rejected inside the loop, so a null here means the key never
    // appeared.
    if (items == null) {
      throw Util.missingProperty("items", "items", reader);
    }
    return new MusicPage.MPAudios(items);
  }

  @Override public String toString() {
    return "GeneratedJsonAdapter(MusicPage.MPAudios)";
  }
}
