package ua.solmemex.vkapi2.objects.podcasts;

import java.util.List;

import unnamed.Adapter;
import unnamed.AdapterFactory;
import unnamed.Annotations;
import unnamed.JsonErrors;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Types;
import unnamed.Writer;

public final class PodcastCatalogItemJsonAdapter extends Adapter<PodcastCatalogItem> {
  /**
   * Each name's index is the case number handled in fromJson.
   */
  public final Options options = Options.of("category", "items");

  public final Adapter<PodcastCategory> categoryAdapter;

  public final Adapter<List<PodcastOwnerItem>> itemsAdapter;

  public PodcastCatalogItemJsonAdapter(AdapterFactory moshi) {
    this.categoryAdapter = moshi.adapter(PodcastCategory.class, Annotations.NONE, "category");
    // The element type is passed explicitly because List's type argument is erased at runtime.
    // This makes each element parse as PodcastOwnerItem.
    this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, PodcastOwnerItem.class), Annotations.NONE, "items");
  }

  @Override
  public PodcastCatalogItem fromJson(Reader reader) {
    PodcastCategory category = null;
    List<PodcastOwnerItem> items = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          PodcastCategory categoryValue = categoryAdapter.fromJson(reader);
          if (categoryValue == null) {
            throw JsonErrors.unexpectedNull("category", "category", reader);
          }
          category = categoryValue;
          break;
        case 1:
          // Only null is rejected here. An empty array is not null and is accepted.
          items = itemsAdapter.fromJson(reader);
          if (items == null) {
            throw JsonErrors.unexpectedNull("items", "items", reader);
          }
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Both fields are required. A missing category is reported before a missing items list.
    if (category == null) {
      throw JsonErrors.missingProperty("category", "category", reader);
    } else if (items == null) {
      throw JsonErrors.missingProperty("items", "items", reader);
    }
    return new PodcastCatalogItem(
        category,
        items
    );
  }

  @Override
  public void toJson(Writer writer, PodcastCatalogItem value) {
    // This throws before beginObject, so nothing partial reaches the writer.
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
