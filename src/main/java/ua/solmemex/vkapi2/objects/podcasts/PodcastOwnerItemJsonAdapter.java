package ua.solmemex.vkapi2.objects.podcasts;

import java.util.Objects;

import unnamed.Reader;
import unnamed.Annotations;
import unnamed.Adapter;
import unnamed.Options;
import unnamed.AdapterFactory;
import unnamed.JsonErrors;
import unnamed.Writer;

/**
 * Reads and writes PodcastOwnerItem as a JSON object with one required key, "owner_id". Unknown
 * keys are ignored.
 */
public final class PodcastOwnerItemJsonAdapter extends Adapter {
  public final Options options;

  public final Adapter<Integer> intAdapter;

  public PodcastOwnerItemJsonAdapter(AdapterFactory factory) {
    // fromJson's case 0 relies on "owner_id" being at index 0 here.
    this.options = Options.of("owner_id");
    this.intAdapter = factory.adapter(int.class, Annotations.EMPTY, "owner_id");
  }

  @Override
  public Object fromJson(Reader reader) {
    reader.beginObject();
    Integer ownerId = (Integer) null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
      case 0:
        ownerId = intAdapter.fromJson(reader);
        // An explicit JSON null fails right away. A key that never appears is caught only after
        // endObject.
        if (ownerId == null) {
          throw JsonErrors.unexpectedNull("owner_id", "owner_id", reader);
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
    // Still null means the key never appeared. A repeated key just overwrites, so the last one
    // wins.
    if (ownerId == null) {
      throw JsonErrors.missingProperty("owner_id", "owner_id", reader);
    }
    PodcastOwnerItem podcastOwnerItem = new PodcastOwnerItem(ownerId);
    return podcastOwnerItem;
  }

  @Override
  public void toJson(Writer writer, Object o) {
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
