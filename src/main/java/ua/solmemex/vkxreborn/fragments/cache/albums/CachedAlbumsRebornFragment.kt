/*
 * Shows the tracks of a cached album as one list. loadPage sends a CacheRequest for the album at
 * background priority. When ThreadScheduler delivers the result, the handler appends the tracks to
 * items, ends loading and fills the adapter header from the album. album must be set before the
 * first load, because both the request and the header read it with !!.
 */
package ua.solmemex.vkxreborn.fragments.cache.albums

import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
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

class CachedAlbumsRebornFragment : ListFragment<AudioTrack>() {
    @JvmField
    var album: AudioAlbum? = null

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        return CatalogToolbarDelegate()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // No playlist is passed here, so the adapter's header playlist stays unset until the
        // tracks arrive.
        return SingleCachedPlaylistAudiosAdapter(items, null, true)
    }

    override fun loadPage(offset: Int) {
        isRefreshing = true
        ApiRequest.create(CacheRequest(4, album!!))
                .runOn(RequestPriority.background)
                .deliverOn(ThreadScheduler.instance())
                .subscribe({
                    isLoaded = true
                    // One request returns the whole album, so the list reports that there are no
                    // more pages.
                    hasMore = false
                    isRefreshing = false
                    // Add the items to the list
                    items.addAll(it)
                    // And updating the adapter
                    (adapter as SingleCachedPlaylistAudiosAdapter).apply {
                        headerPlaylist = AudioPlaylist(title = album!!.title, photo = album!!.photo) // Warping album into playlist
                        // The header cover comes from the cached cover file, not from album.photo.
                        headerCover = Uri.fromFile(CacheFiles.coverStorage.getAlbumCover(album!!))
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
