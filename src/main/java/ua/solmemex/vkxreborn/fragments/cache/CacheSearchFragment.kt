/*
 * Searches the local track cache for the search slot. Each search action stores the query and
 * reloads, and the load filters every cached track on a background thread. The matches come back
 * on the main thread. A non-empty match list becomes a single block titled with the cache name,
 * and an empty one adds nothing. The adapter's extra row is reset to EmptyPlaceholder before each
 * reload.
 */
package ua.solmemex.vkxreborn.fragments.cache

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment

import unnamed.ApiRequest
import unnamed.CacheLoadTask
import unnamed.CatalogAdapter
import unnamed.CatalogToolbarDelegate
import unnamed.EmptyPlaceholder
import unnamed.RequestPriority
import unnamed.ResultConsumer
import unnamed.ThreadScheduler
import java.util.concurrent.Callable

class CacheSearchFragment : ListFragment<CatalogBlock>(), SwappableContentFragment.SwappableContentSubFragment {
    private val title = ""
    private var query = ""

    override fun getTitle() = title

    override fun reload() {
        (adapter() as CatalogAdapter).extra = EmptyPlaceholder
        super.reload()
    }

    override fun clearItems() {

    }

    override fun createToolbarDelegate() = CatalogToolbarDelegate()

    /** The cached tracks, with their files, whose title or artist holds the query, as one block. */
    override fun loadPage(page: Int) {
        refreshing = true
        // Copies the query so the background filter uses the text of this request even if a later
        // search changes the field.
        val query = query
        ApiRequest.execute(Callable {
            // Matching ignores case, so the query "beat" finds a title "Beat It".
            CacheLoadTask.withFiles(Databases.cache(VKXApplication.getAppContext()).trackDao().all
                .filter { it.title.contains(query, true) || it.artist.contains(query, true) })
        }).priority(RequestPriority.background)
            .observeOn(ThreadScheduler.mainThread())
            .subscribe(ResultConsumer { tracks ->
                // Nothing found adds no block, so the adapter keeps its "nothing found" row.
                if (tracks.isNotEmpty()) items.add(CatalogBlock(VKXApplication.instance.localizedString(R.string.nav_cache), null, "music_audios", tracks.size, "cache", audios = tracks))
                hasMore = false
                loaded = true
                refreshing = false
                onDataLoaded()
            }, {
                refreshing = false
            })
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return CatalogAdapter(items, listOf(), EmptyPlaceholder, false)
    }

    override fun onSlotAction(action: String, args: Bundle?) {
        if (action == "reload") {
            reload()
            return
        }

        if (action == "search") {
            if (args == null) return
            query = args.getString("query", "")
            // Any exception from reload is dropped, and the new query stays stored for the next
            // load.
            try {
                reload()
            } catch (e: Exception) {

            }
        }
    }

    override fun onContentReady() {
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }
}
