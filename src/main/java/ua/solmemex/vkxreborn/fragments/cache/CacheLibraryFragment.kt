/*
 * Lists the cached audio tracks as the library slot of a swappable content fragment, loading them
 * in one background request and handing them to the list on the main thread. The whole list
 * arrives as one page with a header. The header is kept in a field so that an adapter built again
 * gets it back. The only slot action it answers is "reload".
 */
package ua.solmemex.vkxreborn.fragments.cache

import android.os.Bundle

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment

import unnamed.CacheLibraryAdapter
import unnamed.CacheLoadTask
import unnamed.CatalogToolbarDelegate
import unnamed.RequestPriority
import unnamed.ResultConsumer
import unnamed.ThreadScheduler
import unnamed.UserIds
import unnamed.ApiRequest

class CacheLibraryFragment : ListFragment<AudioTrack>(), SwappableContentFragment.SwappableContentSubFragment {
    private val profiles = arrayListOf<VKProfile>()

    init {
        UserIds.api
    }

    override fun getTitle() = VKXApplication.instance.localizedString(R.string.nav_cache)

    override fun clearItems() {
        profiles.clear()
    }

    override fun createToolbarDelegate() = CatalogToolbarDelegate()

    override fun loadPage(page: Int) {
        refreshing = true

        // The page number is not used: every load runs the same CacheLoadTask, and a successful
        // load marks the list complete by setting hasMore to false.
        ApiRequest.execute(CacheLoadTask(2))
            .priority(RequestPriority.background)
            .observeOn(ThreadScheduler.mainThread())
            .subscribe(ResultConsumer {
                items.addAll(it.tracks)
                header = it.header
                (adapter() as CacheLibraryAdapter).also { adapter ->
                    adapter.header = it.header
                }.also { adapter ->
                    adapter.notifyDataSetChanged()
                }
                hasMore = false
                loaded = true
                refreshing = false
                onDataLoaded()
            }, {
                // A failed load only clears refreshing, leaving items, header and loaded as they
                // were.
                refreshing = false
            })
    }

    /** The header of the last load, for a view built again (the slot shown again after a search). */
    private var header: CacheLoadTask.Header? = null

    override fun createAdapter() = CacheLibraryAdapter(this, items).also { it.header = header }

    override fun onSlotAction(action: String, args: Bundle?) {
        if (action == "reload") {
            reload()
        }
    }

    override fun onContentReady() {
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }
}
