/*
 * Converts ChangelogItem to and from a JSON object whose six properties are all required and
 * non-null. Reading matches each name against a prepared options list and dispatches by its index
 * to one of two shared delegate adapters obtained from Moshi. It then checks that every property
 * was seen before building the item. Writing emits the six names in a fixed order through the same
 * delegates.
 */
package ua.solmemex.otautil.objects;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import unnamed.MessageBuilder;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.Types;

public final class ChangelogItemJsonAdapter extends JsonAdapter {
   /**
    * This order fixes the indices 0 to 5 that selectName returns and that the switch in fromJson
    * relies on, so adding or reordering a name means renumbering the cases.
    */
   public final Options options = Options.of("version", "date", "added", "fixed", "changed", "removed");
   /**
    * One String adapter serves both version and date, and one list adapter serves all four lists.
    */
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<List<String>> listOfStringAdapter;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String version = null;
      String date = null;
      List<String> added = null;
      List<String> fixed = null;
      List<String> changed = null;
      List<String> removed = null;
      while(reader.hasNext()) {
         // A name that appears twice is read twice and the later value wins, since each case just
         // overwrites its local.
         switch(reader.selectName(this.options)) {
         case -1:
            // Unknown name: skip it together with its value
            reader.skipName();
            reader.skipValue();
            continue;
         case 0:
            // A JSON null here, as in the five cases below, fails at once with a "Non-null value"
            // error, before the remaining names are read.
            version = this.stringAdapter.fromJson(reader);
            if(version == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'version' was null at ")));
            }
            continue;
         case 1:
            date = this.stringAdapter.fromJson(reader);
            if(date == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'date' was null at ")));
            }
            continue;
         case 2:
            added = this.listOfStringAdapter.fromJson(reader);
            if(added == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'added' was null at ")));
            }
            continue;
         case 3:
            fixed = this.listOfStringAdapter.fromJson(reader);
            if(fixed == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'fixed' was null at ")));
            }
            continue;
         case 4:
            changed = this.listOfStringAdapter.fromJson(reader);
            if(changed == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'changed' was null at ")));
            }
            continue;
         case 5:
            removed = this.listOfStringAdapter.fromJson(reader);
            if(removed == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'removed' was null at ")));
            }
            continue;
         default:
            continue;
         }
      }
      reader.endObject();
      // Locals start as null, so a null after the loop can only mean the name never appeared. An
      // empty object such as {} fails here on version first.
      if(version == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'version' missing at ")));
      }
      if(date == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'date' missing at ")));
      }
      if(added == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'added' missing at ")));
      }
      if(fixed == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'fixed' missing at ")));
      }
      if(changed == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'changed' missing at ")));
      }
      if(removed == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'removed' missing at ")));
      }
      // Each local is known to be non-null here, because a null value would already have thrown
      // inside the loop and a missing one just above.
      return new ChangelogItem(version, date, added, fixed, changed, removed);
   }

   @Override
   public void toJson(JsonWriter writer, Object o) throws IOException {
      ChangelogItem item = (ChangelogItem) o;
      // A null item is rejected rather than written as JSON null. Callers wanting null output must
      // wrap the adapter with nullSafe, as the message says.
      if(item == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("version");
         this.stringAdapter.toJson(writer, item.version);
         writer.name("date");
         this.stringAdapter.toJson(writer, item.date);
         writer.name("added");
         this.listOfStringAdapter.toJson(writer, item.added);
         writer.name("fixed");
         this.listOfStringAdapter.toJson(writer, item.fixed);
         writer.name("changed");
         this.listOfStringAdapter.toJson(writer, item.changed);
         writer.name("removed");
         this.listOfStringAdapter.toJson(writer, item.removed);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ChangelogItem)";
   }

   /**
    * Both delegates are requested with no qualifier annotations. The list type is built as
    * List<String>, so Moshi supplies its collection adapter with String elements.
    */
   public ChangelogItemJsonAdapter(Moshi moshi) {
      this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "version");
      this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "added");
   }
}
