/*
 * Lists cached artists by name; a tap opens CacheFakeArtistCatalogFragment for that artist.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.artists.CacheFakeArtistCatalogFragment

/** The cached artists; a tap opens the artist's cached page. */
class ArtistListAdapter(private val artists: List<MainArtist>) : RecyclerView.Adapter<RowHolder>() {
    override fun getItemCount() = artists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val artist = artists[position]
        // As in the album list, the tap needs the view's context to be an AppActivity, and each
        // row captures its own artist at bind time.
        holder.bind(artist.name, null) {
            (it.context as AppActivity).open(CacheFakeArtistCatalogFragment.newInstance(artist))
        }
    }
}
