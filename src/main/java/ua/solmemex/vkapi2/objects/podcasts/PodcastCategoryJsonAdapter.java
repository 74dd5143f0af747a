/*
 * Converts PodcastCategory values to and from JSON objects with Moshi, using one delegate adapter
 * per field. fromJson reads cover, title and id in any order, skips other keys, and rejects both
 * explicit nulls and absent keys before building the category. toJson writes cover, title, id in
 * that fixed order.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.catalog.CustomCatalogBlockItemPhoto;


public final class PodcastCategoryJsonAdapter extends JsonAdapter<PodcastCategory> {
  /**
   * Each key's position here is its case number in fromJson's switch: cover 0, title 1, id 2.
   */
  public final Options options = Options.of("cover", "title", "id");

  public final JsonAdapter<List<CustomCatalogBlockItemPhoto>> coverAdapter;

  public final JsonAdapter<String> titleAdapter;

  public final JsonAdapter<Integer> idAdapter;

  public PodcastCategoryJsonAdapter(Moshi moshi) {
    this.coverAdapter = moshi.adapter(Types.newParameterizedType(List.class, CustomCatalogBlockItemPhoto.class), Util.NO_ANNOTATIONS, "cover");
    this.titleAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "title");
    // Integer.TYPE is the primitive int type, which matches the int id field of PodcastCategory.
    this.idAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
  }

  @Override
  public PodcastCategory fromJson(JsonReader reader) throws IOException {
    List<CustomCatalogBlockItemPhoto> cover = null;
    String title = null;
    // Boxed so that null marks an id that never appeared; it is unboxed into the constructor only
    // after the checks below.
    Integer id = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // An empty cover array passes this check; only JSON null is rejected.
          cover = coverAdapter.fromJson(reader);
          if (cover == null) {
            throw Util.unexpectedNull("cover", "cover", reader);
          }
          break;
        case 1:
          String titleValue = titleAdapter.fromJson(reader);
          if (titleValue == null) {
            throw Util.unexpectedNull("title", "title", reader);
          }
          title = titleValue;
          break;
        case 2:
          Integer idValue = idAdapter.fromJson(reader);
          if (idValue == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          id = idValue;
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // The checks run cover, title, id, so {"id":3} fails naming cover.
    if (cover == null) {
      throw Util.missingProperty("cover", "cover", reader);
    } else if (title == null) {
      throw Util.missingProperty("title", "title", reader);
    } else if (id == null) {
      throw Util.missingProperty("id", "id", reader);
    }
    return new PodcastCategory(
        cover,
        title,
        id
    );
  }

  @Override
  public void toJson(JsonWriter writer, PodcastCategory value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("cover");
    coverAdapter.toJson(writer, value.cover);
    writer.name("title");
    titleAdapter.toJson(writer, value.title);
    writer.name("id");
    idAdapter.toJson(writer, value.id);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PodcastCategory)";
  }
}
