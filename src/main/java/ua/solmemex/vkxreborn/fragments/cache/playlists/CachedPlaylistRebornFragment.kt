/*
 * Lists the tracks of a cached playlist. loadPage asks the cache for them by the playlist's
 * cacheKey at background priority. When ThreadScheduler delivers the result, it is appended to
 * items, the list is marked complete, and the adapter header gets the playlist and its cached
 * cover. Both playlist and its cacheKey must be non-null when a page is loaded, since each is read
 * with !!.
 */
package ua.solmemex.vkxreborn.fragments.cache.playlists

import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment

import unnamed.ApiRequest
import unnamed.CacheFiles
import unnamed.CacheRequest
import unnamed.CatalogToolbarDelegate
import unnamed.ErrorConsumers
import unnamed.RequestPriority
import unnamed.SingleCachedPlaylistAudiosAdapter
import unnamed.ThreadScheduler

class CachedPlaylistRebornFragment : ListFragment<AudioTrack>() {
    @JvmField
    var playlist: AudioPlaylist? = null

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        return CatalogToolbarDelegate()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Unlike in the two album fragments, the third adapter argument is false here.
        return SingleCachedPlaylistAudiosAdapter(items, playlist, false)
    }

    override fun loadPage(offset: Int) {
        isRefreshing = true
        ApiRequest.create(CacheRequest(6, playlist!!.cacheKey!!))
                .runOn(RequestPriority.background)
                .deliverOn(ThreadScheduler.instance())
                .subscribe({
                    isLoaded = true
                    hasMore = false
                    isRefreshing = false
                    // Add the items to the list
                    items.addAll(it)
                    // And updating the adapter
                    (adapter as SingleCachedPlaylistAudiosAdapter).apply {
                        headerPlaylist = playlist!!
                        // The cover is looked up by the playlist here, while the album fragments
                        // look it up by album.
                        headerCover = Uri.fromFile(CacheFiles.coverStorage.getPlaylistCover(playlist!!))
                    }
                    refreshAdapter()
                }, ErrorConsumers.DEFAULT)
    }

    override fun getTitle(): String = ""
    override fun onPreLoad() {}
    override fun onFirstShow() {
        super.onFirstShow()
    }

    override fun onPostLoad() {}
}
