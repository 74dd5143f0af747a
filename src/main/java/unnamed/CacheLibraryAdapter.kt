package unnamed

import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R

/**
 * The cached library: a first row with the numbers of cached albums and artists (once [header] is
 * set), then the cached tracks; a tap on a track plays the cache from it.
 */
class CacheLibraryAdapter(private val fragment: Fragment, private val tracks: List<AudioTrack>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<RowHolder>() {
    var header: CacheLoadTask.Header? = null

    private val top get() = if (header != null) 1 else 0

    override fun getItemCount() = top + tracks.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val header = header
        if (header != null && position == 0) {
            holder.bind(fragment.getString(R.string.nav_cache),
                fragment.getString(R.string.cache_header, header.albums, header.artists), null)
            return
        }
        val index = position - top
        val track = tracks[index]
        holder.bind(track.title, track.artist) {
            PlayerController.play(tracks.toList(), index, true, TrackInfo(TrackSource.GLOBAL, null, null, 0))
        }
    }
}
