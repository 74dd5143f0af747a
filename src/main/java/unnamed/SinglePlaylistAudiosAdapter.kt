/*
 * Lists one playlist's tracks under a header row that exists only while playlist is set. The
 * header shows the title and the owner's full name, is built with view type 1 and gets a larger
 * title. Its long click opens the playlist's actions. A track row plays the whole list from that
 * track and opens the track's actions on long click.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile

/** One playlist: a header (its title and owner) once known, then its tracks; a tap plays the playlist from there. */
class SinglePlaylistAudiosAdapter(
    private val fragment: Fragment,
    private val items: List<AudioTrack>,
    playlist: AudioPlaylist?,
    owner: VKProfile?
) : RecyclerView.Adapter<RowHolder>() {
    var playlist: AudioPlaylist? = playlist
    var owner: VKProfile? = owner

    /**
     * Either 0 or 1, and every track position is shifted by it: with a playlist and 5 tracks the
     * count is 6 and position 3 is track index 2.
     */
    private val headers get() = if (playlist == null) 0 else 1

    override fun getItemCount() = headers + items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context).apply {
        // Only header rows get the 20sp title; track rows keep the holder's default size.
        if (viewType == 1) title.textSize = 20f
    }

    override fun getItemViewType(position: Int) = if (position < headers) 1 else 0

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position < headers) {
            holder.bind(playlist?.title, owner?.fullName, null)
            holder.itemView.setOnLongClickListener(playlist?.let { ActionSheets.playlistLongClick(it, "") })
            return
        }
        val index = position - headers
        val track = items[index]
        holder.bind(track.title, track.artist) {
            // The player gets a copy of the list and the tapped index, plus the owner and playlist
            // title as the source info.
            PlayerController.play(items.toList(), index, true, TrackInfo(TrackSource.GLOBAL, owner, playlist?.title, 0))
        }
        holder.itemView.setOnLongClickListener(ActionSheets.trackLongClick(track))
    }
}
