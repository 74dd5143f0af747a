/*
 * Converts FlavorData to and from a JSON object in which changeLog, versionName and versionCode
 * are required and non-null, while apkFileName, apkUrl and updateSources may be missing or null.
 * Names are matched by index against a prepared options list, and each value goes to one of four
 * delegate adapters. The changelog list is read element by element through the adapter Moshi
 * supplies for ChangelogItem. Required fields are checked after the object ends, and writing emits
 * all six names in a fixed order.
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

public final class FlavorDataJsonAdapter extends JsonAdapter {
   /**
    * Index order here must match the switch cases 0 to 5 in fromJson.
    */
   public final Options options = Options.of("apkFileName", "apkUrl", "changeLog", "updateSources", "versionName", "versionCode");
   /**
    * Requested from Moshi exactly like stringAdapter. The only difference is that its results are
    * never null-checked.
    */
   public final JsonAdapter<String> nullableStringAdapter;
   public final JsonAdapter<List<ChangelogItem>> listOfChangelogItemAdapter;
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<Integer> intAdapter;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Kept boxed so that null can mean the name never appeared, which a plain int defaulting to
      // 0 could not tell apart from a real 0.
      Integer versionCode = null;
      String apkFileName = null;
      String apkUrl = null;
      List<ChangelogItem> changeLog = null;
      String updateSources = null;
      String versionName = null;
      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            // Unknown name: skip it together with its value
            reader.skipName();
            reader.skipValue();
            continue;
         case 0:
            // With no null check, an absent or null apkFileName, apkUrl or updateSources simply
            // leaves null in the result.
            apkFileName = this.nullableStringAdapter.fromJson(reader);
            continue;
         case 1:
            apkUrl = this.nullableStringAdapter.fromJson(reader);
            continue;
         case 2:
            changeLog = this.listOfChangelogItemAdapter.fromJson(reader);
            if(changeLog == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'changeLog' was null at ")));
            }
            continue;
         case 3:
            updateSources = this.nullableStringAdapter.fromJson(reader);
            continue;
         case 4:
            versionName = this.stringAdapter.fromJson(reader);
            if(versionName == null) {
               throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'versionName' was null at ")));
            }
            continue;
         case 5:
            {
               // The value is unboxed to an int and boxed again into versionCode, so the
               // duplicate-name rule holds here too and the last occurrence wins.
               Integer value = this.intAdapter.fromJson(reader);
               if(value == null) {
                  throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Non-null value 'versionCode' was null at ")));
               }
               versionCode = value.intValue();
               continue;
            }
         default:
            continue;
         }
      }
      reader.endObject();
      if(changeLog == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'changeLog' missing at ")));
      }
      if(versionName == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'versionName' missing at ")));
      }
      if(versionCode == null) {
         throw new JsonDataException(MessageBuilder.withPath(reader, MessageBuilder.start("Required property 'versionCode' missing at ")));
      }
      // versionCode is unboxed for the int constructor parameter. This cannot throw, because the
      // check above ruled out null.
      return new FlavorData(apkFileName, apkUrl, changeLog, updateSources, versionName, versionCode);
   }

   @Override
   public void toJson(JsonWriter writer, Object o) throws IOException {
      FlavorData data = (FlavorData) o;
      if(data == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("apkFileName");
         this.nullableStringAdapter.toJson(writer, data.apkFileName);
         writer.name("apkUrl");
         this.nullableStringAdapter.toJson(writer, data.apkUrl);
         writer.name("changeLog");
         this.listOfChangelogItemAdapter.toJson(writer, data.changeLog);
         writer.name("updateSources");
         this.nullableStringAdapter.toJson(writer, data.updateSources);
         writer.name("versionName");
         this.stringAdapter.toJson(writer, data.versionName);
         writer.name("versionCode");
         // The int field is boxed to Integer for the delegate.
         this.intAdapter.toJson(writer, data.versionCode);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(FlavorData)";
   }

   public FlavorDataJsonAdapter(Moshi moshi) {
      this.nullableStringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "apkFileName");
      // Moshi builds a List adapter whose elements go through ChangelogItem's own adapter, so a
      // bad changelog entry fails with that adapter's errors.
      this.listOfChangelogItemAdapter = moshi.adapter(Types.newParameterizedType(List.class, ChangelogItem.class), Util.NO_ANNOTATIONS, "changeLog");
      this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "versionName");
      this.intAdapter = moshi.adapter(int.class, Util.NO_ANNOTATIONS, "versionCode");
   }
}
