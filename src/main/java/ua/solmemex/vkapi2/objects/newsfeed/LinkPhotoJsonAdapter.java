package ua.solmemex.vkapi2.objects.newsfeed;

import java.util.List;

import unnamed.Adapter;
import unnamed.AdapterFactory;
import unnamed.Annotations;
import unnamed.JsonErrors;
import unnamed.JsonUtils;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Types;
import unnamed.Writer;

public final class LinkPhotoJsonAdapter extends Adapter<LinkPhoto> {
  /**
   * Each name's index in this list is the case number selectName returns in fromJson. Reordering
   * or inserting a name means renumbering the cases.
   */
  public final Options options = Options.of("id", "owner_id", "album_id", "user_id", "date", "sizes");

  public final Adapter<Integer> intAdapter;

  /**
   * This boxed adapter lets owner_id, user_id and date be JSON null or absent; they then stay null
   * in LinkPhoto.
   */
  public final Adapter<Integer> nullableIntAdapter;

  public final Adapter<List<PhotoSize>> sizesAdapter;

  public LinkPhotoJsonAdapter(AdapterFactory moshi) {
    this.intAdapter = moshi.adapter(Integer.TYPE, Annotations.NONE, "id");
    this.nullableIntAdapter = moshi.adapter(Integer.class, Annotations.NONE, "owner_id");
    this.sizesAdapter = moshi.adapter(Types.newParameterizedType(List.class, PhotoSize.class), Annotations.NONE, "sizes");
  }

  @Override
  public LinkPhoto fromJson(Reader reader) {
    // Locals start as null so that, after the loop, null means the key never appeared.
    Integer id = null;
    Integer owner_id = null;
    Integer album_id = null;
    Integer user_id = null;
    Integer date = null;
    List<PhotoSize> sizes = null;
    reader.beginObject();
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          Integer idValue = intAdapter.fromJson(reader);
          // id and album_id use the primitive adapter, but an explicit null is still rejected here
          // rather than stored.
          if (idValue == null) {
            throw JsonErrors.unexpectedNull("id", "id", reader);
          }
          id = idValue;
          break;
        case 1:
          owner_id = nullableIntAdapter.fromJson(reader);
          break;
        case 2:
          Integer album_idValue = intAdapter.fromJson(reader);
          if (album_idValue == null) {
            throw JsonErrors.unexpectedNull("album_id", "album_id", reader);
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
            throw JsonErrors.unexpectedNull("sizes", "sizes", reader);
          }
          break;
        // An unknown key is skipped together with its whole value, so extra fields in the payload
        // do not break parsing.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Only the first missing required field is reported, checked in the order id, album_id, sizes.
    if (id == null) {
      throw JsonErrors.missingProperty("id", "id", reader);
    } else if (album_id == null) {
      throw JsonErrors.missingProperty("album_id", "album_id", reader);
    } else if (sizes == null) {
      throw JsonErrors.missingProperty("sizes", "sizes", reader);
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
  public void toJson(Writer writer, LinkPhoto value) {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("id");
    // No name() call comes before ownerId below. The "owner_id" key goes to this helper, which
    // must emit it after the id value. album_id and user_id follow the same pattern.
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
