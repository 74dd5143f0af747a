/*
 * Turns a JSON object with keys "id" and "lyrics" into a GeniusSong and back, using two delegate
 * adapters taken from the factory at construction. Reading requires "id", while "lyrics" may be
 * absent or null. Writing emits both keys in a fixed order.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Adapter;
import unnamed.AdapterFactory;
import unnamed.Annotations;
import unnamed.JsonErrors;
import unnamed.JsonUtils;
import unnamed.Options;
import unnamed.Reader;
import unnamed.Writer;

public final class GeniusSongJsonAdapter extends Adapter {
   /**
    * The positions in this array are the case labels in fromJson: 0 is "id" and 1 is "lyrics".
    * selectName returns -1 for any other key.
    */
   public final Options options = Options.of(new String[] {"id", "lyrics"});
   public final Adapter<Integer> idAdapter;
   public final Adapter<GeniusLyricsRoot> lyricsAdapter;

   public GeniusSongJsonAdapter(AdapterFactory factory) {
      this.idAdapter = factory.adapter(Integer.TYPE, Annotations.NONE, "id");
      this.lyricsAdapter = factory.adapter(GeniusLyricsRoot.class, Annotations.NONE, "lyrics");
   }

   @Override
   public Object fromJson(Reader reader) {
      reader.beginObject();
      Integer id = (Integer)null;
      GeniusLyricsRoot lyrics = (GeniusLyricsRoot)null;

      while(reader.hasNext()) {
         switch(reader.selectName(options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            Integer readId = idAdapter.fromJson(reader);
            if (readId == null) {
               throw JsonErrors.unexpectedNull("id", "id", reader);
            }

            // If "id" appears more than once, the last value read wins.
            id = readId.intValue();
            break;
         case 1:
            // There is no null check here, so an explicit null or an absent "lyrics" key leaves
            // the song with null lyrics.
            lyrics = lyricsAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      if (id == null) {
         throw JsonErrors.missingProperty("id", "id", reader);
      } else {
         return new GeniusSong(id.intValue(), lyrics);
      }
   }

   @Override
   public void toJson(Writer writer, Object value) {
      GeniusSong song = (GeniusSong) value;
      if (song == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("id");
         // The helper is given the next key, "lyrics". No separate name call comes before the
         // lyrics value written below, so that value relies on the helper to emit the key after
         // the id.
         JsonUtils.writeNamedValue(song.id, idAdapter, writer, "lyrics");
         lyricsAdapter.toJson(writer, song.lyrics);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(GeniusSong)";
   }
}
