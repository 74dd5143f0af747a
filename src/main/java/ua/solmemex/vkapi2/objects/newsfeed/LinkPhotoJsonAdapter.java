/*
 * Converts LinkPhoto values to and from JSON objects with Moshi. The constructor obtains three
 * delegate adapters from the Moshi instance. fromJson walks the object's keys once, matching each
 * against the options table and collecting values in locals before building the LinkPhoto, while
 * toJson writes the same six keys back in a fixed order. The keys id, album_id and sizes must be
 * present and non-null, but owner_id, user_id and date may be absent or null.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.List;

import unnamed.JsonUtils;

public final class LinkPhotoJsonAdapter extends JsonAdapter<LinkPhoto> {
  /**
   * selectName returns a key's index in this table, which is its case number in fromJson, or -1
   * for any other key, so reordering or adding names must be mirrored in the switch.
   */
  public final Options options = Options.of("id", "owner_id", "album_id", "user_id", "date", "sizes");

  public final JsonAdapter<Integer> intAdapter;

  /**
   * A boxed Integer adapter shared by owner_id, user_id and date, which lets those three fields
   * stay null.
   */
  public final JsonAdapter<Integer> nullableIntAdapter;

  public final JsonAdapter<List<PhotoSize>> sizesAdapter;

  public LinkPhotoJsonAdapter(Moshi moshi) {
    this.intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
    this.nullableIntAdapter = moshi.adapter(Integer.class, Util.NO_ANNOTATIONS, "owner_id");
    this.sizesAdapter = moshi.adapter(Types.newParameterizedType(List.class, PhotoSize.class), Util.NO_ANNOTATIONS, "sizes");
  }

  @Override
  public LinkPhoto fromJson(JsonReader reader) throws IOException {
    Integer id = null;
    Integer owner_id = null;
    Integer album_id = null;
    Integer user_id = null;
    Integer date = null;
    List<PhotoSize> sizes = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // A key that appears twice overwrites its earlier value, so {"id":1,"id":2} leaves id at 2.
      switch (reader.selectName(options)) {
        case 0:
          Integer idValue = intAdapter.fromJson(reader);
          if (idValue == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          id = idValue;
          break;
        case 1:
          owner_id = nullableIntAdapter.fromJson(reader);
          break;
        case 2:
          Integer album_idValue = intAdapter.fromJson(reader);
          if (album_idValue == null) {
            throw Util.unexpectedNull("album_id", "album_id", reader);
          }
          album_id = album_idValue;
          break;
        case 3:
          user_id = nullableIntAdapter.fromJson(reader);
          break;
        case 4:
          date = nullableIntAdapter.fromJson(reader);
          break;
        case 5:
          sizes = sizesAdapter.fromJson(reader);
          if (sizes == null) {
            throw Util.unexpectedNull("sizes", "sizes", reader);
          }
          break;
        // Unknown keys are dropped name first and then value, which leaves the reader positioned
        // on the next key.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // The checks run in the order id, album_id, sizes, so an object lacking both id and sizes
    // fails naming only id.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader);
    } else if (album_id == null) {
      throw Util.missingProperty("album_id", "album_id", reader);
    } else if (sizes == null) {
      throw Util.missingProperty("sizes", "sizes", reader);
    }
    return new LinkPhoto(
        id,
        owner_id,
        album_id,
        user_id,
        date,
        sizes
    );
  }

  @Override
  public void toJson(JsonWriter writer, LinkPhoto value) throws IOException {
    // Null is rejected here rather than written as JSON null; callers that need null go through
    // the nullSafe wrapper.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("id");
    JsonUtils.writeNamedValue(value.id, intAdapter, writer, "owner_id");
    nullableIntAdapter.toJson(writer, value.ownerId);
    writer.name("album_id");
    JsonUtils.writeNamedValue(value.albumId, intAdapter, writer, "user_id");
    nullableIntAdapter.toJson(writer, value.userId);
    writer.name("date");
    nullableIntAdapter.toJson(writer, value.date);
    writer.name("sizes");
    sizesAdapter.toJson(writer, value.sizes);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(LinkPhoto)";
  }
}
