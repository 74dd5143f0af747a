/*
 * Binds the user's playlists into plain rows for the add-to-playlist sheet. Each row shows the
 * playlist's title and its owner's name, looked up among the owners that came with the page. A tap
 * sends the sheet's track to that playlist and closes the sheet at once.
 */
package unnamed

import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkxreborn.dialogs.audio.AddAudioToPlaylistBottomSheet

/** The user's playlists in the add-to-playlist sheet; a tap adds the sheet's track to that playlist. */
class PlaylistsAdapter(
    private val playlists: List<AudioPlaylist>,
    private val owners: List<*>,
    private val sheet: AddAudioToPlaylistBottomSheet
) : RecyclerView.Adapter<RowHolder>() {

    override fun getItemCount() = playlists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val playlist = playlists[position]
        // Only VKProfile entries of owners are searched, on every bind. A playlist whose owner is
        // not among them gets null, so no name is shown.
        val owner = owners.filterIsInstance<VKProfile>().firstOrNull { it.id == playlist.ownerId }?.fullName
        holder.bind(playlist.title, owner) { view ->
            val context = view.context.applicationContext
            AddToPlaylistRequest(sheet.track, playlist).execute({ e ->
                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            }) {
                Toast.makeText(context, "Добавлено в \"${playlist.title}\"", Toast.LENGTH_SHORT).show()
            }
            // Runs right after the request is started, not when it answers.
            sheet.dismiss()
        }
    }
}
