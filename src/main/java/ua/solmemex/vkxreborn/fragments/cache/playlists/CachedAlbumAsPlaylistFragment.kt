/*
 * Lists the tracks of a cached album but shows them under a separate playlist. The tracks come
 * from the same CacheRequest(4, album) that CachedAlbumsRebornFragment uses, run at background
 * priority and delivered through ThreadScheduler. The handler appends them to items, ends loading
 * and sets the header. Both playlist and album must be set before loading: the playlist supplies
 * the header, and the album supplies the tracks and the cover.
 */
package ua.solmemex.vkxreborn.fragments.cache.playlists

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

class CachedAlbumAsPlaylistFragment : ListFragment<AudioTrack>() {
    @JvmField
    var playlist: AudioPlaylist? = null
    @JvmField
    var album: AudioAlbum? = null

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        return CatalogToolbarDelegate()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter receives whatever playlist holds when it is created, and after loading the
        // header is set again from the field.
        return SingleCachedPlaylistAudiosAdapter(items, playlist, true)
    }

    override fun loadPage(offset: Int) {
        isRefreshing = true
        ApiRequest.create(CacheRequest(4, album!!))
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
                        // The cover file is looked up by the album, not by the playlist shown in
                        // the header.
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
