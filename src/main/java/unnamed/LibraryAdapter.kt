package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment

/**
 * My music: the playlists first (a tap opens the playlist), then the tracks (a tap plays the
 * library from that track). [userId] owns the library; a long tap opens the track's or the playlist's action sheet; the track sheet keeps [onReload] as its callback.
 */
class LibraryAdapter(
    private val items: List<AudioTrack>,
    private val userId: Int,
    private val onReload: () -> Unit
) : RecyclerView.Adapter<RowHolder>() {
    var playlists: List<AudioPlaylist> = emptyList()
    var owners: List<VKProfile> = emptyList()

    override fun getItemCount() = playlists.size + items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position < playlists.size) {
            val playlist = playlists[position]
            val owner = owners.firstOrNull { it.id == playlist.ownerId }?.fullName
            holder.bind(playlist.title, owner ?: holder.itemView.context.getString(R.string.app_myPlaylists)) {
                (it.context as AppActivity).open(PlaylistRebornFragment().setArgs(playlist.ownerId, playlist.id, playlist.accessKey))
            }
            holder.itemView.setOnLongClickListener(ActionSheets.playlistLongClick(playlist, ""))
            return
        }
        val index = position - playlists.size
        val track = items[index]
        holder.bind(track.title, track.artist) {
            PlayerController.play(items.toList(), index, true, TrackInfo(TrackSource.GLOBAL, owners, userId, 0))
        }
        holder.itemView.setOnLongClickListener(ActionSheets.trackLongClick(track) { onReload() })
    }
}
