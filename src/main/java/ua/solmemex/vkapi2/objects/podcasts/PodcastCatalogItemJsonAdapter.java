/*
 * Converts PodcastCatalogItem values to and from JSON objects with Moshi. The constructor obtains
 * adapters for the category and for a list of PodcastOwnerItem. fromJson reads both keys in any
 * order, skips all others, and requires both to be present and non-null before building the item,
 * while toJson writes category then items. Nested values are read and written entirely by those
 * delegate adapters.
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


public final class PodcastCatalogItemJsonAdapter extends JsonAdapter<PodcastCatalogItem> {
  /**
   * By position here, category is case 0 and items is case 1 in fromJson.
   */
  public final Options options = Options.of("category", "items");

  public final JsonAdapter<PodcastCategory> categoryAdapter;

  public final JsonAdapter<List<PodcastOwnerItem>> itemsAdapter;

  public PodcastCatalogItemJsonAdapter(Moshi moshi) {
    this.categoryAdapter = moshi.adapter(PodcastCategory.class, Util.NO_ANNOTATIONS, "category");
    // Types.newParameterizedType builds the List<PodcastOwnerItem> type at runtime, so Moshi can
    // supply a list adapter for that element type.
    this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, PodcastOwnerItem.class), Util.NO_ANNOTATIONS, "items");
  }

  @Override
  public PodcastCatalogItem fromJson(JsonReader reader) throws IOException {
    PodcastCategory category = null;
    List<PodcastOwnerItem> items = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          PodcastCategory categoryValue = categoryAdapter.fromJson(reader);
          if (categoryValue == null) {
            throw Util.unexpectedNull("category", "category", reader);
          }
          category = categoryValue;
          break;
        case 1:
          // An empty JSON array is accepted and yields an empty list; only null is rejected.
          items = itemsAdapter.fromJson(reader);
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader);
          }
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // category is checked first, so an object with neither key fails naming category.
    if (category == null) {
      throw Util.missingProperty("category", "category", reader);
    } else if (items == null) {
      throw Util.missingProperty("items", "items", reader);
    }
    return new PodcastCatalogItem(
        category,
        items
    );
  }

  @Override
  public void toJson(JsonWriter writer, PodcastCatalogItem value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("category");
    categoryAdapter.toJson(writer, value.category);
    writer.name("items");
    itemsAdapter.toJson(writer, value.items);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PodcastCatalogItem)";
  }
}
