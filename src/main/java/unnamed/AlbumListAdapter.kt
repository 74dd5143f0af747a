/*
 * Lists cached albums by title; a tap opens the cached-albums screen with that album set on it.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.albums.CachedAlbumsRebornFragment

/** The cached albums; a tap opens the album's cached tracks. */
class AlbumListAdapter(private val albums: List<AudioAlbum>) : RecyclerView.Adapter<RowHolder>() {
    override fun getItemCount() = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val album = albums[position]
        // The tap casts the view's context to AppActivity. Each bind captures its own album, so a
        // recycled row opens the album it currently shows.
        holder.bind(album.title, null) {
            (it.context as AppActivity).open(CachedAlbumsRebornFragment().also { screen -> screen.album = album })
        }
    }
}
