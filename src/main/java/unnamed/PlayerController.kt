package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.service.ModernMediaPlaybackService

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
}
