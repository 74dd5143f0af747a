package ua.solmemex.itunesutil;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes ItunesSearch.ITunesResponse (the adapter Moshi looks up for its
 * generateAdapter = true). Both properties are required.
 */
public final class ItunesSearch_ITunesResponseJsonAdapter extends JsonAdapter<ItunesSearch.ITunesResponse> {
   private final JsonReader.Options options = JsonReader.Options.of("resultCount", "results");
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<List<ItunesSearch.ItunesItem>> listOfItemAdapter;

   public ItunesSearch_ITunesResponseJsonAdapter(Moshi moshi) {
      this.intAdapter = moshi.adapter(int.class);
      this.listOfItemAdapter = moshi.adapter(Types.newParameterizedType(List.class, ItunesSearch.ItunesItem.class));
   }

   @Override
   public ItunesSearch.ITunesResponse fromJson(JsonReader reader) throws IOException {
      Integer resultCount = null;
      List<ItunesSearch.ItunesItem> results = null;
      reader.beginObject();
      while (reader.hasNext()) {
         switch (reader.selectName(options)) {
         case 0:
            resultCount = intAdapter.fromJson(reader);
            break;
         case 1:
            results = listOfItemAdapter.fromJson(reader);
            if (results == null) {
               throw new JsonDataException("Non-null value 'results' was null at " + reader.getPath());
            }
            break;
         default:
            reader.skipName();
            reader.skipValue();
         }
      }
      reader.endObject();
      if (resultCount == null) {
         throw new JsonDataException("Required value 'resultCount' missing at " + reader.getPath());
      }
      if (results == null) {
         throw new JsonDataException("Required value 'results' missing at " + reader.getPath());
      }
      return new ItunesSearch.ITunesResponse(resultCount, results);
   }

   @Override
   public void toJson(JsonWriter writer, ItunesSearch.ITunesResponse value) throws IOException {
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
      writer.beginObject();
      writer.name("resultCount");
      intAdapter.toJson(writer, value.resultCount);
      writer.name("results");
      listOfItemAdapter.toJson(writer, value.results);
      writer.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ItunesSearch.ITunesResponse)";
   }
}
