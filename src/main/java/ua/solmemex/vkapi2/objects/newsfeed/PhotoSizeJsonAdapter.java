/*
 * Converts PhotoSize values to and from JSON objects with Moshi. fromJson reads the keys in any
 * order into nullable locals, using one String adapter and one int adapter, and builds the
 * PhotoSize only after all four keys have appeared. toJson writes type, url, height and width in
 * that fixed order. Every field is mandatory: an explicit JSON null or an absent key raises an
 * error that names that key.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import unnamed.JsonUtils;

public final class PhotoSizeJsonAdapter extends JsonAdapter<PhotoSize> {
  /**
   * Each key's position here is its case number in fromJson's switch, and -1 marks a key outside
   * the table.
   */
  public final Options options = Options.of("type", "url", "height", "width");

  /**
   * One String adapter serves both type and url, just as the single int adapter below serves both
   * height and width.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  public PhotoSizeJsonAdapter(Moshi moshi) {
    this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "type");
    this.intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "height");
  }

  @Override
  public PhotoSize fromJson(JsonReader reader) throws IOException {
    String type = null;
    String url = null;
    // Boxed so that null can mean the key has not been seen yet; the value is unboxed into the int
    // constructor parameter only after the checks below.
    Integer height = null;
    Integer width = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          String typeValue = stringAdapter.fromJson(reader);
          if (typeValue == null) {
            throw Util.unexpectedNull("type", "type", reader);
          }
          type = typeValue;
          break;
        case 1:
          String urlValue = stringAdapter.fromJson(reader);
          if (urlValue == null) {
            throw Util.unexpectedNull("url", "url", reader);
          }
          url = urlValue;
          break;
        case 2:
          Integer heightValue = intAdapter.fromJson(reader);
          if (heightValue == null) {
            throw Util.unexpectedNull("height", "height", reader);
          }
          height = heightValue;
          break;
        case 3:
          Integer widthValue = intAdapter.fromJson(reader);
          if (widthValue == null) {
            throw Util.unexpectedNull("width", "width", reader);
          }
          width = widthValue;
          break;
        // Unrecognised keys are skipped name first and then value, leaving the reader on the next
        // key.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // The checks run type, url, height, width, so when several keys are missing the error names
    // the first of them: {"height":1} fails on type.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader);
    } else if (url == null) {
      throw Util.missingProperty("url", "url", reader);
    } else if (height == null) {
      throw Util.missingProperty("height", "height", reader);
    } else if (width == null) {
      throw Util.missingProperty("width", "width", reader);
    }
    return new PhotoSize(
        type,
        url,
        height,
        width
    );
  }

  @Override
  public void toJson(JsonWriter writer, PhotoSize value) throws IOException {
    // Null is rejected rather than written as JSON null; callers that need null use the nullSafe
    // wrapper.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("type");
    stringAdapter.toJson(writer, value.type);
    writer.name("url");
    stringAdapter.toJson(writer, value.url);
    writer.name("height");
    JsonUtils.writeNamedValue(value.height, intAdapter, writer, "width");
    intAdapter.toJson(writer, value.width);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PhotoSize)";
  }
}
