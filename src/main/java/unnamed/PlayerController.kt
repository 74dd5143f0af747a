package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.service.ModernMediaPlaybackService
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder
import java.io.File

/**
 * Hands tracks to the player service. When the service is not running yet it is started, and the
 * request waits until the service has been created.
 */
object PlayerController {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val pending = ArrayList<(ModernMediaPlaybackService) -> Unit>()

    /** Plays [tracks] from [index]; with [start] false the track is only made ready, paused. */
    fun play(tracks: List<AudioTrack>, index: Int, start: Boolean, source: TrackInfo) {
        withService { it.play(tracks, index, start, source) }
    }

    /** Seeks the running player to [position] ms. */
    fun seekTo(position: Long) {
        PlaybackHub.service?.seekTo(position.toInt())
    }

    fun withService(action: (ModernMediaPlaybackService) -> Unit) {
        val service = PlaybackHub.service
        if (service != null) {
            action(service)
            return
        }
        pending.add(action)
        val context = VKXApplication.instance
        context.startService(Intent(context, ModernMediaPlaybackService::class.java))
    }

    /** Runs the requests made before [service] existed. */
    fun attach(service: ModernMediaPlaybackService) {
        val actions = ArrayList(pending)
        pending.clear()
        actions.forEach { it(service) }
    }

    /**
     * Brings back the queue saved by the service (QueueSaveHolder's file): its tracks are fetched
     * again by id, and the saved current track (found by its id) is made ready, paused, at the saved position.
     */
    fun restoreQueue() {
        val file = File(QueueSaveHolder.filesDir, ModernMediaPlaybackService.QUEUE_FILE)
        if (!file.exists()) return
        val saved = try {
            QueueSaveHolder.savedQueueAdapter.fromJson(file.readText())
        } catch (e: Exception) {
            null
        } ?: return
        AudiosRequest().apply { param("audios", saved.queueTrackIds.joinToString(",")) }.execute(null) { tracks ->
            if (tracks.isNotEmpty()) {
                val savedId = saved.queueTrackIds.getOrNull(saved.queueInfo.currentTrackIndex)
                val index = tracks.indexOfFirst { it.stringIdLite == savedId }.coerceAtLeast(0)
                val source = TrackSource.values().firstOrNull { it.name == saved.dataSource } ?: TrackSource.GLOBAL
                withService {
                    it.play(tracks, index, false, TrackInfo(source, null, saved.previewInfo.context, 0))
                    it.seekWhenReady(saved.queueInfo.currentTrackPosition)
                }
            }
        }
    }
}
