/*
 * Runs a one-shot catalog search for the public query field and shows the returned blocks through
 * a CatalogAdapter. The caller sets query before a load. Each loadPage writes that query into the
 * toolbar, fetches once through CatalogLoader, appends the blocks and closes paging. reload first
 * resets the adapter's extra to EmptyPlaceholder.
 */
package ua.solmemex.vkxreborn.fragments.search

import ua.solmemex.vkx.R
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.CatalogAdapter
import unnamed.CatalogLoader
import unnamed.DefaultToolbarDelegate
import unnamed.EmptyPlaceholder

class DefinedSearchFragment : ListFragment<CatalogBlock>() {
    override fun getTitle(): String = VKXApplication.stringProvider.getString(R.string.defined_search_title)
    var query: String = ""
    private var profiles: List<VKProfile> = ArrayList()


    /**
     * The reset is needed because loadPage only overwrites extra when the last block carries one;
     * without it, a previous result's extra would stay in place after a search that returns none.
     */
    override fun reload() {
        (adapter() as CatalogAdapter).extra = EmptyPlaceholder
        super.reload()
    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = DefaultToolbarDelegate(this, false, true, 2)

    override fun createAdapter(): RecyclerView.Adapter<*> = CatalogAdapter(items, profiles, EmptyPlaceholder, false)

    /**
     * Whatever page number arrives, one request for the whole query is made.
     */
    override fun loadPage(page: Int) {
        refreshing = true

        (toolbarDelegate() as DefaultToolbarDelegate).setQuery(query)

        CatalogLoader(query, null).execute({ e -> onError(e as Exception) }, { response ->
            val newItems = response.items!!
            // The !! above throws on null items; an empty item list leaves no last block.
            val lastBlock = newItems.lastOrNull()

            items.addAll(newItems)

            if (lastBlock != null && lastBlock.extra != null) (adapter() as CatalogAdapter).extra = lastBlock.extra

            loaded = true
            // One request returns the full result, so paging ends after this first page.
            hasMore = false
            onDataLoaded()
            refreshing = false
        })
    }

    override fun useCache(): Boolean = false

    override fun onStop() {
        super.onStop()
    }

    override fun onFirstShow() {
    }
}
