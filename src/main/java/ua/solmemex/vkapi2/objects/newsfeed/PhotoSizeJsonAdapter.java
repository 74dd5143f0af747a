package ua.solmemex.vkapi2.objects.newsfeed;

import unnamed.Adapter;
import unnamed.AdapterFactory;
import unnamed.Annotations;
import unnamed.JsonErrors;
import unnamed.JsonUtils;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Writer;

public final class PhotoSizeJsonAdapter extends Adapter<PhotoSize> {
  /**
   * Each name's position in this list is the case number selectName returns in fromJson.
   */
  public final Options options = Options.of("type", "url", "height", "width");

  public final Adapter<String> stringAdapter;

  public final Adapter<Integer> intAdapter;

  public PhotoSizeJsonAdapter(AdapterFactory moshi) {
    this.stringAdapter = moshi.adapter(String.class, Annotations.NONE, "type");
    this.intAdapter = moshi.adapter(Integer.TYPE, Annotations.NONE, "height");
  }

  @Override
  public PhotoSize fromJson(Reader reader) {
    String type = null;
    String url = null;
    // The locals are boxed so null can mean "not seen". They unbox into the int constructor
    // parameters only after the checks below.
    Integer height = null;
    Integer width = null;
    reader.beginObject();
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          String typeValue = stringAdapter.fromJson(reader);
          // All four fields are required. An explicit null fails here, and an absent key fails
          // after the loop.
          if (typeValue == null) {
            throw JsonErrors.unexpectedNull("type", "type", reader);
          }
          type = typeValue;
          break;
        case 1:
          String urlValue = stringAdapter.fromJson(reader);
          if (urlValue == null) {
            throw JsonErrors.unexpectedNull("url", "url", reader);
          }
          url = urlValue;
          break;
        case 2:
          Integer heightValue = intAdapter.fromJson(reader);
          if (heightValue == null) {
            throw JsonErrors.unexpectedNull("height", "height", reader);
          }
          height = heightValue;
          break;
        case 3:
          Integer widthValue = intAdapter.fromJson(reader);
          if (widthValue == null) {
            throw JsonErrors.unexpectedNull("width", "width", reader);
          }
          width = widthValue;
          break;
        // -1 marks a name not in options. Its value is skipped, so extra fields are tolerated.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Checks run in field order, so only the first missing field is reported.
    if (type == null) {
      throw JsonErrors.missingProperty("type", "type", reader);
    } else if (url == null) {
      throw JsonErrors.missingProperty("url", "url", reader);
    } else if (height == null) {
      throw JsonErrors.missingProperty("height", "height", reader);
    } else if (width == null) {
      throw JsonErrors.missingProperty("width", "width", reader);
    }
    return new PhotoSize(
        type,
        url,
        height,
        width
    );
  }

  @Override
  public void toJson(Writer writer, PhotoSize value) {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("type");
    stringAdapter.toJson(writer, value.type);
    writer.name("url");
    stringAdapter.toJson(writer, value.url);
    writer.name("height");
    // No name() call for "width" follows. That key goes to this helper, which must write it after
    // the height value and before the width value below.
    JsonUtils.writeNamedValue(value.height, intAdapter, writer, "width");
    intAdapter.toJson(writer, value.width);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PhotoSize)";
  }
}
