package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R

/** The top of the now-playing screen: the album of the track and where the queue comes from. */
class HeaderController(@JvmField val context: Context, @JvmField val root: View) {
    val rootView: View
        get() = root

    fun setTrack(track: AudioTrack) {
        root.findViewById<TextView>(R.id.np_album)?.text = track.album?.title ?: ""
        root.findViewById<TextView>(R.id.np_from)?.text = PlaybackHub.service?.queueInfo?.let { QueueTextFormatter.format(it) } ?: ""
    }

    fun updateTrack(track: AudioTrack) = setTrack(track)

    /** Shows the current track again. */
    fun refresh() {
        PlaybackHub.currentTrack?.let { setTrack(it) }
    }
}
