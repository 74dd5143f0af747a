package unnamed

import android.support.v4.media.session.MediaSessionCompat
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.service.ModernMediaPlaybackService

/**
 * Where the screens find the player: the running service, its session, queue and current track
 * (kept up to date by the service), and the listeners it tells about changes.
 */
object PlaybackHub {
    @JvmField
    val listeners = ArrayList<PlaybackCallbacks>()

    @JvmField
    var service: ModernMediaPlaybackService? = null

    @JvmField
    var session: MediaSessionCompat? = null

    @JvmField
    var queue: List<AudioTrack>? = null

    @JvmField
    var currentTrack: AudioTrack? = null

    fun addListener(listener: PlaybackCallbacks) {
        if (listener !in listeners) listeners.add(listener)
    }

    /** Adds [listener] and tells it the current track and state, so a page opened later shows them. */
    fun register(listener: PlaybackCallbacks) {
        addListener(listener)
        currentTrack?.let { listener.onTrackChanged(null, it) }
        service?.let { listener.onStateChanged(it.playbackState) }
    }

    fun unregister(listener: PlaybackCallbacks) {
        listeners.remove(listener)
    }

    /** Index of the current track in the queue, -1 without one. */
    fun currentIndex(): Int = service?.index ?: -1

    val currentIndex: Int
        get() = currentIndex()

    /** The player the screens are connected to: the running service, null without one. */
    val connection: ModernMediaPlaybackService?
        get() = service

    val boundService: ModernMediaPlaybackService?
        get() = service

    /** Without a running player there is no session of ours: effects then go on the global output. */
    fun isUsingGlobalSession(): Boolean = service == null
}
