/*
 * Binds each cached playlist to a RowHolder, with a subtitle built from the playlist's subtitle
 * and its formatted track count. A tap opens CachedPlaylistRebornFragment with the playlist object
 * set on it. The mask constructor forces showOwner true when bit 3 (value 8) is set.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.playlists.CachedPlaylistRebornFragment

/** The downloaded playlists with their owners and number of tracks; a tap opens the playlist's cached tracks. */
class PlaylistListAdapter(
    private val items: List<AudioPlaylist>,
    @JvmField val isNotGrid: Boolean = false,
    @JvmField val isBillingList: Boolean = false,
    @JvmField val showOwner: Boolean = true
) : RecyclerView.Adapter<RowHolder>() {

    /** The same, called with a Kotlin default-arguments mask (bit 3: showOwner). */
    constructor(items: List<AudioPlaylist>, isNotGrid: Boolean, isBillingList: Boolean, showOwner: Boolean, mask: Int) :
        this(items, isNotGrid, isBillingList, if (mask and 8 != 0) true else showOwner)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val playlist = items[position]
        val count = PlaylistFormatter.format(playlist.count)
        // With showOwner false or an empty subtitle, only the count is shown; otherwise the two
        // are joined as "subtitle · count".
        holder.bind(playlist.title, if (showOwner && !playlist.subtitle.isNullOrEmpty()) "${playlist.subtitle} · $count" else count) {
            (it.context as AppActivity).open(CachedPlaylistRebornFragment().apply { this.playlist = playlist })
        }
    }
}
