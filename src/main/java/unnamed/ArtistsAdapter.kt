/*
 * Lists the artists in the chooser sheet by name and domain; a tap opens that artist's catalog
 * page and closes the sheet.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.catalogkit.fragments.Catalog2Fragment
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist
import ua.solmemex.vkxreborn.dialogs.audio.ChooseArtistsBottomSheet

/** The artists of the artist chooser; a tap opens that artist's catalog page and closes the sheet. */
class ArtistsAdapter(private val artists: List<MainArtist>, private val sheet: ChooseArtistsBottomSheet) :
    RecyclerView.Adapter<RowHolder>() {

    override fun getItemCount() = artists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val artist = artists[position]
        holder.bind(artist.name, artist.domain) {
            (sheet.requireActivity() as AppActivity).open(Catalog2Fragment.forArtist(artist.id))
            // The sheet is dismissed only after open(), while requireActivity above still has an
            // activity to return.
            sheet.dismiss()
        }
    }
}
