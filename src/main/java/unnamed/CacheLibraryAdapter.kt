package unnamed

import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.albums.CacheAlbumsFragment
import ua.solmemex.vkxreborn.fragments.cache.artists.CacheArtistsFragment
import ua.solmemex.vkxreborn.fragments.cache.playlists.CachedPlaylistsFragment

/**
 * The cached library: rows of the cached albums, artists and downloaded playlists with their numbers (once [header] is
 * set; a tap opens their grid), then the cached tracks; a tap on a track plays the cache from it.
 */
class CacheLibraryAdapter(private val fragment: Fragment, private val tracks: List<AudioTrack>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RowHolder>() {
    var header: CacheLoadTask.Header? = null

    private val top get() = if (header != null) 3 else 0

    override fun getItemCount() = top + tracks.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val header = header
        if (header != null && position < top) {
            val title = intArrayOf(R.string.cache_albums_title, R.string.cache_artists_title, R.string.cache_playlists_title)[position]
            val count = intArrayOf(header.albums, header.artists, header.playlists)[position]
            holder.bind(fragment.getString(title), fragment.getString(R.string.cache_count, count)) {
                (it.context as AppActivity).open(when (position) {
                    0 -> CacheAlbumsFragment()
                    1 -> CacheArtistsFragment()
                    else -> CachedPlaylistsFragment()
                })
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
