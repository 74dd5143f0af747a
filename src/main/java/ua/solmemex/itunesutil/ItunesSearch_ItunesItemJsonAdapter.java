package ua.solmemex.itunesutil;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Reads and writes ItunesSearch.ItunesItem (the adapter Moshi looks up for its
 * generateAdapter = true). Every property is optional and may be null.
 */
public final class ItunesSearch_ItunesItemJsonAdapter extends JsonAdapter<ItunesSearch.ItunesItem> {
   private final JsonReader.Options options = JsonReader.Options.of("kind", "artistName", "trackName",
         "collectionName", "artworkUrl100", "trackId", "releaseDate", "discCount", "discNumber", "trackCount",
         "trackNumber", "primaryGenreName");
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Integer> intAdapter;

   public ItunesSearch_ItunesItemJsonAdapter(Moshi moshi) {
      this.stringAdapter = moshi.adapter(String.class);
      this.intAdapter = moshi.adapter(Integer.class);
   }

   @Override
   public ItunesSearch.ItunesItem fromJson(JsonReader reader) throws IOException {
      String[] strings = new String[12];
      Integer[] ints = new Integer[12];
      reader.beginObject();
      while (reader.hasNext()) {
         int index = reader.selectName(options);
         switch (index) {
         case 5:
         case 7:
         case 8:
         case 9:
         case 10:
            ints[index] = intAdapter.fromJson(reader);
            break;
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         default:
            strings[index] = stringAdapter.fromJson(reader);
         }
      }
      reader.endObject();
      return new ItunesSearch.ItunesItem(strings[0], strings[1], strings[2], strings[3], strings[4], ints[5],
            strings[6], ints[7], ints[8], ints[9], ints[10], strings[11]);
   }

   @Override
   public void toJson(JsonWriter writer, ItunesSearch.ItunesItem value) throws IOException {
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
      writer.beginObject();
      writer.name("kind");
      stringAdapter.toJson(writer, value.kind);
      writer.name("artistName");
      stringAdapter.toJson(writer, value.artistName);
      writer.name("trackName");
      stringAdapter.toJson(writer, value.trackName);
      writer.name("collectionName");
      stringAdapter.toJson(writer, value.collectionName);
      writer.name("artworkUrl100");
      stringAdapter.toJson(writer, value.artworkUrl100);
      writer.name("trackId");
      intAdapter.toJson(writer, value.trackId);
      writer.name("releaseDate");
      stringAdapter.toJson(writer, value.releaseDate);
      writer.name("discCount");
      intAdapter.toJson(writer, value.discCount);
      writer.name("discNumber");
      intAdapter.toJson(writer, value.discNumber);
      writer.name("trackCount");
      intAdapter.toJson(writer, value.trackCount);
      writer.name("trackNumber");
      intAdapter.toJson(writer, value.trackNumber);
      writer.name("primaryGenreName");
      stringAdapter.toJson(writer, value.primaryGenreName);
      writer.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ItunesSearch.ItunesItem)";
   }
}
