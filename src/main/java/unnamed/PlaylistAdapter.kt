/*
 * Binds each playlist to a RowHolder with its title and a subtitle. The subtitle is the owner's
 * full name, looked up in profiles, or else the playlist's own subtitle. A tap opens
 * PlaylistRebornFragment with the playlist's owner id, id and access key, and a long press uses
 * the action sheet's listener. The extra constructor forces showOwner true when bit 3 (value 8) of
 * the mask is set.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment

/** Playlists with their owners' names; a tap opens the playlist. */
class PlaylistAdapter(
    private val items: List<AudioPlaylist>,
    private val profiles: List<VKProfile>,
    @JvmField val isNotGrid: Boolean = false,
    @JvmField val isBillingList: Boolean = false,
    @JvmField val showOwner: Boolean = true
) : RecyclerView.Adapter<RowHolder>() {

    /** The same, called with a Kotlin default-arguments mask (bit 3: showOwner). */
    constructor(items: List<AudioPlaylist>, profiles: List<VKProfile>, isNotGrid: Boolean, isBillingList: Boolean, showOwner: Boolean, mask: Int) :
        this(items, profiles, isNotGrid, isBillingList, if (mask and 8 != 0) true else showOwner)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val playlist = items[position]
        // Owners are matched by id, so with showOwner false, or with an owner missing from
        // profiles, the row falls back to playlist.subtitle.
        val owner = if (showOwner) profiles.firstOrNull { it.id == playlist.ownerId }?.fullName else null
        holder.bind(playlist.title, owner ?: playlist.subtitle) {
            (it.context as AppActivity).open(PlaylistRebornFragment().setArgs(playlist.ownerId, playlist.id, playlist.accessKey))
        }
        holder.itemView.setOnLongClickListener(ActionSheets.playlistLongClick(playlist, ""))
    }
}
