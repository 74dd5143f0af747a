package unnamed

import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.albums.CacheAlbumsFragment
import ua.solmemex.vkxreborn.fragments.cache.artists.CacheArtistsFragment

/**
 * The cached library: rows of the cached albums and artists with their numbers (once [header] is
 * set; a tap opens their grid), then the cached tracks; a tap on a track plays the cache from it.
 */
class CacheLibraryAdapter(private val fragment: Fragment, private val tracks: List<AudioTrack>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RowHolder>() {
    var header: CacheLoadTask.Header? = null

    private val top get() = if (header != null) 2 else 0

    override fun getItemCount() = top + tracks.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val header = header
        if (header != null && position < top) {
            val albums = position == 0
            holder.bind(fragment.getString(if (albums) R.string.cache_albums_title else R.string.cache_artists_title),
                fragment.getString(R.string.cache_count, if (albums) header.albums else header.artists)) {
                (it.context as AppActivity).open(if (albums) CacheAlbumsFragment() else CacheArtistsFragment())
            }
            return
        }
        val index = position - top
        val track = tracks[index]
        holder.bind(track.title, track.artist) {
            PlayerController.play(tracks.toList(), index, true, TrackInfo(TrackSource.GLOBAL, null, null, 0))
        }
    }
}
