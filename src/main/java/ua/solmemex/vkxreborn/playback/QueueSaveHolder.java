/*
 * Persists the playback queue in the background through a singleton coroutine scope, and defines
 * the three JSON record types that describe a saved queue. saveQueue reads a remote config flag
 * and takes the current queue from the application's playback controller. It then launches a
 * SaveQueueBlock on the global scope, passing the IO dispatcher, the given track, index and
 * position. filesDir and containerAdapter are resolved once, during class initialization. The
 * container nests a SavedQueuePreviewInfo, a SavedQueueInfo and a list of track id strings, and
 * each of these has value-style equals, hashCode and toString.
 */
package ua.solmemex.vkxreborn.playback;

import java.io.File;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.VKXApplication;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Moshi.Builder;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonClass;
import unnamed.JsonUtils;
import unnamed.PlaybackController;
import unnamed.RemoteConfig;
import unnamed.SaveQueueBlock;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class QueueSaveHolder implements CoroutineScope {
   public static final QueueSaveHolder INSTANCE = new QueueSaveHolder();
   /**
    * This is read during class initialization, so the application instance must exist before
    * QueueSaveHolder is first used.
    */
   public static final File filesDir = VKXApplication.Companion.getApp().getFilesDir();
   public static final JsonAdapter<QueueSaveHolder.SavedQueueContainer> containerAdapter;
   public final CoroutineScope scope;

   static {
      Builder builder = new Builder();
      // A plain Moshi instance is enough here because SavedQueueContainer is annotated for
      // generated adapters, and Moshi looks those up by class.
      containerAdapter = builder.build().adapter(QueueSaveHolder.SavedQueueContainer.class);
   }

   public QueueSaveHolder() {
      // Every coroutine launched from this holder runs in GlobalScope, so it is not tied to the
      // lifetime of any screen or service.
      this.scope = GlobalScope.INSTANCE;
   }

   /**
    * Does nothing when the remote flag is off. Otherwise, track and position must be non-null and
    * the playback controller must be initialized, or the method throws before anything is
    * launched. It returns as soon as the coroutine is launched.
    */
   public final void saveQueue(AudioTrack track, int index, Long position) {
      RemoteConfig config = RemoteConfig.INSTANCE;
      Objects.requireNonNull(config);
      // The save-queue switch is the eighth delegated property of RemoteConfig. Its value is
      // unboxed, so a null result would throw a NullPointerException.
      if ((Boolean) RemoteConfig.saveQueueDelegate.getValue(config, RemoteConfig.delegatedProperties[7])) {
         VKXApplication.Companion companion = VKXApplication.Companion;
         PlaybackController controller = VKXApplication.playbackController;
         if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playbackController");
            throw null;
         }

         // The queue is taken here on the caller's thread, and this same list object is handed to
         // the coroutine.
         List<AudioTrack> queue = controller.getQueue();
         Intrinsics.checkNotNull(track);
         Intrinsics.checkNotNull(position);
         // A null position fails at the check above, on the caller's thread, rather than inside
         // the coroutine.
         long positionValue = position.longValue();
         if (VKXApplication.playbackController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playbackController");
            throw null;
         }

         Dispatchers dispatchers = Dispatchers.INSTANCE;
         // The context given to launch is empty, so the coroutine starts with the scope's context.
         // The IO dispatcher is passed to SaveQueueBlock as an argument instead.
         BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveQueueBlock(track, Dispatchers.getIO(), positionValue, index, queue, null));
      }
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      return this.scope.getCoroutineContext();
   }

   /**
    * is_cached is a nullable Boolean, while is_podcast is a primitive, so only is_cached can hold
    * null.
    */
   @JsonClass(generateAdapter = true)
   public static final class SavedQueuePreviewInfo {
      public final String title;
      public final String artist;
      public final String context;
      public final boolean is_podcast;
      public final Boolean is_cached;

      public SavedQueuePreviewInfo(String title, String artist, String context, boolean isPodcast, Boolean isCached) {
         this.title = title;
         this.artist = artist;
         this.context = context;
         this.is_podcast = isPodcast;
         this.is_cached = isCached;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof SavedQueuePreviewInfo) {
               SavedQueuePreviewInfo info = (SavedQueuePreviewInfo)other;
               if(Intrinsics.areEqual(this.title, info.title) && Intrinsics.areEqual(this.artist, info.artist) && Intrinsics.areEqual(this.context, info.context) && this.is_podcast == info.is_podcast && Intrinsics.areEqual(this.is_cached, info.is_cached)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Builds a 31-based polynomial over title, artist, context, is_podcast and is_cached,
         // counting null values as 0. For example, if all strings are null, is_podcast is true and
         // is_cached is null, the result is (0*31+1)*31 + 0 = 31.
         String text = this.title;
         int contextHash = 0;
         int titleHash;
         if(text != null) {
            titleHash = text.hashCode();
         } else {
            titleHash = 0;
         }

         text = this.artist;
         int hash;
         if(text != null) {
            hash = text.hashCode();
         } else {
            hash = 0;
         }

         text = this.context;
         if(text != null) {
            contextHash = text.hashCode();
         }

         hash = (hash + titleHash * 31) * 31 + contextHash;
         boolean podcast = this.is_podcast;
         int podcastHash = podcast ? 1 : 0;
         if(podcastHash != 0) {
            podcastHash = 1;
         }

         hash = (hash * 31 + podcastHash) * 31;
         Boolean cached = this.is_cached;
         int cachedHash = 0;
         if(cached != null) {
            cachedHash = cached.hashCode();
         }

         return hash + cachedHash;
      }

      @Override
      public String toString() {
         StringBuilder builder = JsonUtils.builderOf("SavedQueuePreviewInfo(title=");
         builder.append(this.title);
         builder.append(", artist=");
         builder.append(this.artist);
         builder.append(", context=");
         builder.append(this.context);
         builder.append(", is_podcast=");
         builder.append(this.is_podcast);
         builder.append(", is_cached=");
         builder.append(this.is_cached);
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * The position is stored as a long and the duration and index as ints. Nothing checks their
    * ranges, so negative or out-of-range values are kept exactly as given.
    */
   @JsonClass(generateAdapter = true)
   public static final class SavedQueueInfo {
      public final long current_track_position;
      public final int current_track_duration;
      public final int current_track_index;

      public SavedQueueInfo(long position, int duration, int index) {
         this.current_track_position = position;
         this.current_track_duration = duration;
         this.current_track_index = index;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof SavedQueueInfo) {
               SavedQueueInfo info = (SavedQueueInfo)other;
               if(this.current_track_position == info.current_track_position && this.current_track_duration == info.current_track_duration && this.current_track_index == info.current_track_index) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Example: position 5000, duration 200 and index 3 give (5000*31+200)*31+3 = 4811203,
         // because a small non-negative long hashes to its own value.
         return (Long.valueOf(this.current_track_position).hashCode() * 31 + this.current_track_duration) * 31 + this.current_track_index;
      }

      @Override
      public String toString() {
         StringBuilder builder = JsonUtils.builderOf("SavedQueueInfo(current_track_position=");
         builder.append(this.current_track_position);
         builder.append(", current_track_duration=");
         builder.append(this.current_track_duration);
         builder.append(", current_track_index=");
         return JsonUtils.appendIntTail(builder, this.current_track_index, ")");
      }
   }

   @JsonClass(generateAdapter = true)
   public static final class SavedQueueContainer {
      public final QueueSaveHolder.SavedQueuePreviewInfo preview_info;
      public final QueueSaveHolder.SavedQueueInfo queue_info;
      /**
       * The track ids are kept in queue order. The list reference is stored as passed, so later
       * changes to that list show through this object.
       */
      public final List<String> queue_track_ids;

      public SavedQueueContainer(QueueSaveHolder.SavedQueuePreviewInfo previewInfo, QueueSaveHolder.SavedQueueInfo queueInfo, List<String> queueTrackIds) {
         this.preview_info = previewInfo;
         this.queue_info = queueInfo;
         this.queue_track_ids = queueTrackIds;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof SavedQueueContainer) {
               SavedQueueContainer container = (SavedQueueContainer)other;
               if(Intrinsics.areEqual(this.preview_info, container.preview_info) && Intrinsics.areEqual(this.queue_info, container.queue_info) && Intrinsics.areEqual(this.queue_track_ids, container.queue_track_ids)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         QueueSaveHolder.SavedQueuePreviewInfo previewInfo = this.preview_info;
         // Example: null preview info, null queue info and an empty list give (0*31+0)*31 + 1 = 1,
         // because an empty List hashes to 1.
         int hash = (previewInfo != null ? previewInfo.hashCode() : 0) * 31;
         QueueSaveHolder.SavedQueueInfo queueInfo = this.queue_info;
         int hash1 = (hash + (queueInfo != null ? queueInfo.hashCode() : 0)) * 31;
         List<String> trackIds = this.queue_track_ids;
         return hash1 + (trackIds != null ? trackIds.hashCode() : 0);
      }

      @Override
      public String toString() {
         StringBuilder builder = JsonUtils.builderOf("SavedQueueContainer(preview_info=");
         builder.append(this.preview_info);
         builder.append(", queue_info=");
         builder.append(this.queue_info);
         builder.append(", queue_track_ids=");
         return JsonUtils.appendTail(builder, this.queue_track_ids, ")");
      }
   }
}
