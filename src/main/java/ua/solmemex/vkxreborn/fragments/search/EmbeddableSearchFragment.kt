/*
 * Shows catalog search results inside a swappable container, driven by events from outside rather
 * than by a toolbar query. A "search" event stores the new query and reloads. reload resets the
 * adapter's extra to EmptyPlaceholder before the base reload. loadPage fetches the stored query
 * once through CatalogLoader, appends the blocks and marks the list complete.
 */
package ua.solmemex.vkxreborn.fragments.search

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment
import unnamed.CatalogAdapter
import unnamed.CatalogLoader
import unnamed.CatalogToolbarDelegate
import unnamed.EmptyPlaceholder

class EmbeddableSearchFragment : ListFragment<CatalogBlock>(), SwappableContentFragment.EventListener {
    override fun getTitle(): String = ""
    private var query: String = ""
    private var profiles: List<VKProfile> = ArrayList()

    /**
     * Events other than "reload" and "search", and a "search" with null args, do nothing. For
     * example, args holding query "rock" set query to "rock" and reload; args without that key set
     * it to an empty string.
     */
    override fun onEvent(event: String, args: Bundle?) {
        if (event == "reload") {
            reload()
        } else if (event == "search" && args != null) {
            val str = args.getString("query", "")
            query = str
            // Exceptions thrown by reload are swallowed on this path only; the plain "reload"
            // event lets them propagate.
            try {
                reload()
            } catch (e: Exception) {
            }
        }
    }


    override fun reload() {
        (adapter() as CatalogAdapter).extra = EmptyPlaceholder
        super.reload()
    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = CatalogToolbarDelegate()

    override fun createAdapter(): RecyclerView.Adapter<*> = CatalogAdapter(items, profiles, EmptyPlaceholder, false)

    override fun loadPage(page: Int) {
        refreshing = true
        CatalogLoader(query, null).execute({ e -> onError(e as Exception) }, { response ->
            val newItems = response.items!!
            // Null if the item list is empty. Only this last block's extra is copied to the
            // adapter, replacing the placeholder set in reload.
            val lastBlock = newItems.lastOrNull()

            items.addAll(newItems)

            if (lastBlock?.extra != null) (adapter() as CatalogAdapter).extra = lastBlock.extra

            loaded = true
            // The single CatalogLoader call returns everything, so no further page is requested.
            hasMore = false
            onDataLoaded()
            refreshing = false
        })
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onFirstShow() {
    }
}
