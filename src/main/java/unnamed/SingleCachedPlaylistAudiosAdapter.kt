package unnamed

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/**
 * A cached playlist or album: a header row with [headerPlaylist]'s title (once set), then its
 * tracks; a tap plays them from the tapped one. [headerCover] is the cover's local file.
 */
class SingleCachedPlaylistAudiosAdapter(
    private val tracks: List<AudioTrack>,
    @JvmField var headerPlaylist: AudioPlaylist?,
    private val withHeader: Boolean
) : RecyclerView.Adapter<RowHolder>() {
    @JvmField
    var headerCover: Uri? = null

    private val top get() = if (withHeader && headerPlaylist != null) 1 else 0

    override fun getItemCount() = top + tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position < top) {
            holder.bind(headerPlaylist?.title, headerPlaylist?.subtitle, null)
            return
        }
        val index = position - top
        val track = tracks[index]
        holder.bind(track.title, track.artist) {
            PlayerController.play(tracks.toList(), index, true, TrackInfo(TrackSource.GLOBAL, null, headerPlaylist?.title, 0))
        }
    }
}
