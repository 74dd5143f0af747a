/*
 * Converts SavedQueueInfo to and from a JSON object with the keys current_track_position,
 * current_track_duration and current_track_index. The position goes through a long adapter, and
 * both int fields share a single int adapter; all of these come from Moshi at construction. Every
 * key is required and none may be null. Unknown keys are skipped, and output keeps this key order.
 */
package ua.solmemex.vkxreborn.playback;

import java.io.IOException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import unnamed.JsonUtils;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

public final class QueueSaveHolder_SavedQueueInfoJsonAdapter extends JsonAdapter {
   public final Options options = Options.of(new String[] {"current_track_position", "current_track_duration", "current_track_index"});
   public final JsonAdapter<Long> positionAdapter;
   /**
    * This adapter serves both duration and index, since both are plain ints with no annotations.
    */
   public final JsonAdapter<Integer> durationAdapter;

   public QueueSaveHolder_SavedQueueInfoJsonAdapter(Moshi factory) {
      this.positionAdapter = factory.adapter(Long.TYPE, Util.NO_ANNOTATIONS, "current_track_position");
      this.durationAdapter = factory.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "current_track_duration");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Long position = (Long)null;
      Integer duration = (Integer)null;
      // These boxed holders stay null until their key is seen, which is how a missing key is told
      // apart from a value of zero.
      Integer index = (Integer)null;

      while(reader.hasNext()) {
         switch(reader.selectName(options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            Long readPosition = positionAdapter.fromJson(reader);
            if (readPosition == null) {
               throw Util.unexpectedNull("current_track_position", "current_track_position", reader);
            }

            position = readPosition.longValue();
            break;
         case 1:
            Integer readDuration = durationAdapter.fromJson(reader);
            if (readDuration == null) {
               throw Util.unexpectedNull("current_track_duration", "current_track_duration", reader);
            }

            duration = readDuration.intValue();
            break;
         case 2:
            // The index is read with the same int adapter as the duration.
            Integer readIndex = durationAdapter.fromJson(reader);
            if (readIndex == null) {
               throw Util.unexpectedNull("current_track_index", "current_track_index", reader);
            }

            index = readIndex.intValue();
         }
      }

      reader.endObject();
      // Missing keys are reported in the order position, duration, index, so only the first absent
      // key is named.
      if (position == null) {
         throw Util.missingProperty("current_track_position", "current_track_position", reader);
      } else {
         long positionValue = position.longValue();
         if (duration == null) {
            throw Util.missingProperty("current_track_duration", "current_track_duration", reader);
         } else {
            int durationValue = duration.intValue();
            if (index == null) {
               throw Util.missingProperty("current_track_index", "current_track_index", reader);
            } else {
               return new QueueSaveHolder.SavedQueueInfo(positionValue, durationValue, index.intValue());
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      QueueSaveHolder.SavedQueueInfo info = (QueueSaveHolder.SavedQueueInfo) value;
      if (info == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("current_track_position");
         // The long is boxed here to match the adapter's Long type.
         positionAdapter.toJson(writer, info.current_track_position);
         writer.name("current_track_duration");
         // The helper is given the following key, current_track_index. The index value below is
         // written without its own name call, so it relies on the helper to emit that key after
         // the duration.
         JsonUtils.writeNamedValue(info.current_track_duration, durationAdapter, writer, "current_track_index");
         durationAdapter.toJson(writer, info.current_track_index);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(QueueSaveHolder.SavedQueueInfo)";
   }
}
