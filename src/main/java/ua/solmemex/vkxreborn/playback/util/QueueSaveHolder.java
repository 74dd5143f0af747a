/*
 * Serves as a single shared holder for a saved playback queue. It locates the app's files
 * directory, builds a Moshi adapter for SavedQueueContainer, and clear deletes OrbitQueueSave.dat
 * there. It is also a coroutine scope backed by a MainScope, so coroutines launched on INSTANCE
 * share that context. The nested value classes describe what is saved: a preview of the current
 * item, position details within the queue, a data-source string and the list of track IDs.
 */
package ua.solmemex.vkxreborn.playback.util;

import java.io.File;
import java.util.List;

import ua.solmemex.vkx.VKXApplication;

import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.DataClassText;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonClass;
import com.squareup.moshi.JsonAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SaveHolder;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class QueueSaveHolder extends SaveHolder implements CoroutineScope {
   /**
    * INSTANCE is created before the static block below runs. This works because the constructor
    * touches only scope, not filesDir or the adapter.
    */
   public static final QueueSaveHolder INSTANCE = new QueueSaveHolder();
   public static final File filesDir;
   public static final JsonAdapter<SavedQueueContainer> savedQueueAdapter;
   public final CoroutineScope scope;

   public QueueSaveHolder() {
      this.scope = CoroutineScopeKt.MainScope();
   }

   static {
      // This is resolved once when the class is initialized, so VKXApplication.instance must
      // already be set the first time QueueSaveHolder is used.
      filesDir = VKXApplication.instance.getContext().getFilesDir();
      // The adapter comes from a fresh Moshi with no custom adapters, relying on
      // SavedQueueContainer being marked for a generated adapter.
      savedQueueAdapter = new Moshi.Builder().build().adapter(QueueSaveHolder.SavedQueueContainer.class);
   }

   /**
    * Deletes the file from filesDir. File.delete returns false instead of throwing when the file
    * is absent, and that result is ignored here.
    */
   @Override
   public void clear() {
      (new File(filesDir, "OrbitQueueSave.dat")).delete();
   }

   /**
    * Delegating to scope makes coroutines started on INSTANCE run in the constructor's MainScope
    * context, so cancelling that scope cancels them too.
    */
   @Override
   public CoroutineContext getCoroutineContext() {
      return this.scope.getCoroutineContext();
   }

   @JsonClass(
      generateAdapter = true
   )
   public static final class SavedQueueContainer {
      public final SavedQueueInfo queueInfo;
      public final String dataSource;
      public final List<String> queueTrackIds;
      public final SavedQueuePreviewInfo previewInfo;

      /**
       * The constructor takes previewInfo first, unlike the field order above, and equals,
       * hashCode and toString all follow this constructor order.
       */
      public SavedQueueContainer(SavedQueuePreviewInfo previewInfo, SavedQueueInfo queueInfo, String dataSource, List<String> queueTrackIds) {
         this.previewInfo = previewInfo;
         this.queueInfo = queueInfo;
         this.dataSource = dataSource;
         this.queueTrackIds = queueTrackIds;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QueueSaveHolder.SavedQueueContainer)) {
            return false;
         } else {
            QueueSaveHolder.SavedQueueContainer container = (QueueSaveHolder.SavedQueueContainer)other;
            // Fields are compared with Intrinsics.areEqual, which treats two nulls as equal and
            // otherwise calls equals; the first mismatch returns false.
            if (!Intrinsics.areEqual(this.previewInfo, container.previewInfo)) {
               return false;
            } else if (!Intrinsics.areEqual(this.queueInfo, container.queueInfo)) {
               return false;
            } else if (!Intrinsics.areEqual(this.dataSource, container.dataSource)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.queueTrackIds, container.queueTrackIds);
            }
         }
      }

      @Override
      public int hashCode() {
         int previewHash = this.previewInfo.hashCode() * 31;
         int queueHash = (this.queueInfo.hashCode() + previewHash) * 31;
         int sourceHash = DataClassText.mixHash(this.dataSource, queueHash, 31);
         return this.queueTrackIds.hashCode() + sourceHash;
      }

      @Override
      public String toString() {
         StringBuilder builder = DataClassText.newBuilder("SavedQueueContainer(preview_info=");
         builder.append(this.previewInfo);
         builder.append(", queue_info=");
         builder.append(this.queueInfo);
         builder.append(", data_source=");
         builder.append(this.dataSource);
         builder.append(", queue_track_ids=");
         return DataClassText.appendObjectAndClose(builder, this.queueTrackIds, ')');
      }
   }

   @JsonClass(
      generateAdapter = true
   )
   public static final class SavedQueueInfo {
      public final long currentTrackPosition;
      public final int currentTrackDuration;
      public final int currentTrackIndex;

      public SavedQueueInfo(long currentTrackPosition, int currentTrackDuration, int currentTrackIndex) {
         this.currentTrackPosition = currentTrackPosition;
         this.currentTrackDuration = currentTrackDuration;
         this.currentTrackIndex = currentTrackIndex;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QueueSaveHolder.SavedQueueInfo)) {
            return false;
         } else {
            QueueSaveHolder.SavedQueueInfo info = (QueueSaveHolder.SavedQueueInfo)other;
            // Two infos are equal only when all three numbers match exactly.
            if (this.currentTrackPosition != info.currentTrackPosition) {
               return false;
            } else if (this.currentTrackDuration != info.currentTrackDuration) {
               return false;
            } else {
               return this.currentTrackIndex == info.currentTrackIndex;
            }
         }
      }

      @Override
      public int hashCode() {
         // For example, position 1000, duration 200 and index 3 give Long.hashCode(1000) = 1000,
         // then (1000 * 31 + 200) * 31 + 3 = 967203.
         return (Long.hashCode(this.currentTrackPosition) * 31 + this.currentTrackDuration) * 31 + this.currentTrackIndex;
      }

      @Override
      public String toString() {
         StringBuilder builder = DataClassText.newBuilder("SavedQueueInfo(current_track_position=");
         builder.append(this.currentTrackPosition);
         builder.append(", current_track_duration=");
         builder.append(this.currentTrackDuration);
         builder.append(", current_track_index=");
         return DataClassText.appendIntAndClose(builder, this.currentTrackIndex, ')');
      }
   }

   @JsonClass(
      generateAdapter = true
   )
   public static final class SavedQueuePreviewInfo {
      public final String title;
      public final String artist;
      public final String context;
      public final boolean isPodcast;
      /**
       * This is a boxed Boolean, unlike isPodcast, so it can be null. equals handles that through
       * Intrinsics.areEqual, and hashCode counts null as 0.
       */
      public final Boolean isCached;

      public SavedQueuePreviewInfo(String title, String artist, String context, boolean isPodcast, Boolean isCached) {
         this.title = title;
         this.artist = artist;
         this.context = context;
         this.isPodcast = isPodcast;
         this.isCached = isCached;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QueueSaveHolder.SavedQueuePreviewInfo)) {
            return false;
         } else {
            QueueSaveHolder.SavedQueuePreviewInfo info = (QueueSaveHolder.SavedQueuePreviewInfo)other;
            if (!Intrinsics.areEqual(this.title, info.title)) {
               return false;
            } else if (!Intrinsics.areEqual(this.artist, info.artist)) {
               return false;
            } else if (!Intrinsics.areEqual(this.context, info.context)) {
               return false;
            } else if (this.isPodcast != info.isPodcast) {
               return false;
            } else {
               return Intrinsics.areEqual(this.isCached, info.isCached);
            }
         }
      }

      @Override
      public int hashCode() {
         int titleHash = this.title.hashCode() * 31;
         int artistHash = DataClassText.mixHash(this.artist, titleHash, 31);
         int contextHash = DataClassText.mixHash(this.context, artistHash, 31);
         int podcast = this.isPodcast ? 1 : 0;
         // The podcast flag adds 1 when true and 0 when false before the multiply. isCached then
         // adds 0 when null, or else Boolean.hashCode (1231 for true, 1237 for false), so a
         // podcast whose isCached is null hashes to (contextHash + 1) * 31.
         int podcastHash = (contextHash + (podcast != 0 ? 1 : podcast)) * 31;
         Boolean cached = this.isCached;
         return podcastHash + (cached == null ? 0 : cached.hashCode());
      }

      @Override
      public String toString() {
         // All five fields are printed with snake_case labels, and a null value shows as "null"
         // through StringBuilder.append.
         StringBuilder builder = DataClassText.newBuilder("SavedQueuePreviewInfo(title=");
         builder.append(this.title);
         builder.append(", artist=");
         builder.append(this.artist);
         builder.append(", context=");
         builder.append(this.context);
         builder.append(", is_podcast=");
         builder.append(this.isPodcast);
         builder.append(", is_cached=");
         builder.append(this.isCached);
         builder.append(')');
         return builder.toString();
      }
   }
}
