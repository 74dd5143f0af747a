/*
 * Reads and writes a SavedQueueContainer as a JSON object with the keys preview_info, queue_info
 * and queue_track_ids. Each value is handed to an adapter fetched from Moshi in the constructor.
 * All three keys are required and none may be null, while unknown keys are skipped. Output always
 * writes the three keys in that order.
 */
package ua.solmemex.vkxreborn.playback;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonWriter;

public final class QueueSaveHolder_SavedQueueContainerJsonAdapter extends JsonAdapter {
   /**
    * The positions in this array are the case labels in fromJson. Reordering the array without
    * also changing the switch would send values to the wrong adapter.
    */
   public final Options options = Options.of(new String[] {"preview_info", "queue_info", "queue_track_ids"});
   public final JsonAdapter<QueueSaveHolder.SavedQueuePreviewInfo> previewInfoAdapter;
   public final JsonAdapter<QueueSaveHolder.SavedQueueInfo> queueInfoAdapter;
   public final JsonAdapter<List<String>> queueTrackIdsAdapter;

   public QueueSaveHolder_SavedQueueContainerJsonAdapter(Moshi factory) {
      this.previewInfoAdapter = factory.adapter(QueueSaveHolder.SavedQueuePreviewInfo.class, Util.NO_ANNOTATIONS, "preview_info");
      this.queueInfoAdapter = factory.adapter(QueueSaveHolder.SavedQueueInfo.class, Util.NO_ANNOTATIONS, "queue_info");
      // The list adapter is requested for the parameterized type List<String>, so each element is
      // read and written through Moshi's String handling rather than by this class.
      this.queueTrackIdsAdapter = factory.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "queue_track_ids");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      QueueSaveHolder.SavedQueuePreviewInfo previewInfo = (QueueSaveHolder.SavedQueuePreviewInfo)null;
      QueueSaveHolder.SavedQueueInfo queueInfo = (QueueSaveHolder.SavedQueueInfo)null;
      List<String> trackIds = (List<String>)null;

      while(reader.hasNext()) {
         switch(reader.selectName(options)) {
         // Unknown keys are consumed together with their values and then ignored, so extra fields
         // do not stop the object from being read.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            QueueSaveHolder.SavedQueuePreviewInfo readPreviewInfo = previewInfoAdapter.fromJson(reader);
            if (readPreviewInfo == null) {
               // An explicit JSON null is rejected immediately. A missing key is a separate case,
               // detected only after the object ends.
               throw Util.unexpectedNull("preview_info", "preview_info", reader);
            }

            previewInfo = readPreviewInfo;
            break;
         case 1:
            QueueSaveHolder.SavedQueueInfo readQueueInfo = queueInfoAdapter.fromJson(reader);
            if (readQueueInfo == null) {
               throw Util.unexpectedNull("queue_info", "queue_info", reader);
            }

            queueInfo = readQueueInfo;
            break;
         case 2:
            List<String> readTrackIds = queueTrackIdsAdapter.fromJson(reader);
            if (readTrackIds == null) {
               throw Util.unexpectedNull("queue_track_ids", "queue_track_ids", reader);
            }

            trackIds = readTrackIds;
         }
      }

      reader.endObject();
      // Missing keys are checked in declaration order, so an object lacking both queue_info and
      // queue_track_ids reports only queue_info.
      if (previewInfo == null) {
         throw Util.missingProperty("preview_info", "preview_info", reader);
      } else if (queueInfo == null) {
         throw Util.missingProperty("queue_info", "queue_info", reader);
      } else if (trackIds == null) {
         throw Util.missingProperty("queue_track_ids", "queue_track_ids", reader);
      } else {
         return new QueueSaveHolder.SavedQueueContainer(previewInfo, queueInfo, trackIds);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      QueueSaveHolder.SavedQueueContainer container = (QueueSaveHolder.SavedQueueContainer) value;
      if (container == null) {
         // A null container is rejected rather than written as a JSON null.
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("preview_info");
         previewInfoAdapter.toJson(writer, container.preview_info);
         writer.name("queue_info");
         queueInfoAdapter.toJson(writer, container.queue_info);
         writer.name("queue_track_ids");
         queueTrackIdsAdapter.toJson(writer, container.queue_track_ids);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 57 is only the builder's initial capacity; the builder grows if it needs more room.
      StringBuilder builder = new StringBuilder(57);
      builder.append("GeneratedJsonAdapter(");
      builder.append("QueueSaveHolder.SavedQueueContainer");
      builder.append(')');
      return builder.toString();
   }
}
