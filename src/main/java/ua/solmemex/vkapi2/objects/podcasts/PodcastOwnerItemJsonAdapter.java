/*
 * Converts between a JSON object holding a single required "owner_id" integer and a
 * PodcastOwnerItem, using Moshi's streaming reader and writer. The constructor resolves the key
 * table and the int adapter once, and fromJson and toJson reuse them on every call, so one
 * instance can serve repeated conversions.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.Objects;


public final class PodcastOwnerItemJsonAdapter extends JsonAdapter {
  public final Options options;

  public final JsonAdapter<Integer> intAdapter;

  public PodcastOwnerItemJsonAdapter(Moshi factory) {
    // Index 0 of this table is the key matched by case 0 in fromJson.
    this.options = Options.of("owner_id");
    this.intAdapter = factory.adapter(int.class, Util.NO_ANNOTATIONS, "owner_id");
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Integer ownerId = (Integer) null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
      case 0:
        ownerId = intAdapter.fromJson(reader);
        // An explicit JSON null is rejected here, separately from an absent key, which is caught
        // after the loop.
        if (ownerId == null) {
          throw Util.unexpectedNull("owner_id", "owner_id", reader);
        }
        break;
      case -1:
        // unknown property: skip its name and value
        reader.skipName();
        reader.skipValue();
        break;
      default:
        break;
      }
    }
    reader.endObject();
    // Still null only when "owner_id" never appeared; a repeated key leaves the last value read.
    if (ownerId == null) {
      throw Util.missingProperty("owner_id", "owner_id", reader);
    }
    PodcastOwnerItem podcastOwnerItem = new PodcastOwnerItem(ownerId);
    return podcastOwnerItem;
  }

  @Override
  public void toJson(JsonWriter writer, Object o) throws IOException {
    PodcastOwnerItem value = (PodcastOwnerItem) o;
    Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("owner_id");
    intAdapter.toJson(writer, value.ownerId);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PodcastOwnerItem)";
  }
}
