/*
 * Shows one podcast catalog section as a single-page list. loadPage sets the header title from the
 * categoryTitle argument, then fills a VerticalGroupAdapter with the items and groups that
 * CatalogSectionRequest returns for categoryID. canLoadMore returns false and the scroll and
 * refresh hooks are empty, so no further pages are requested.
 */
package ua.solmemex.vkxreborn.fragments.podcasts

import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CustomCatalogBlockItem
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.CatalogSectionRequest
import unnamed.VerticalGroupAdapter

class PodcastCatalogSectionFragment : ListFragment<CustomCatalogBlockItem>() {
    override fun getTitle(): String {
        return VKXApplication.instance.getString(R.string.vkx_vkcast_audiopage_hub)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return VerticalGroupAdapter(emptyList(), emptyList())
    }

    override fun onScrolledToEnd() {

    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun loadPage(page: Int) {
        hasMore = false

        header().setTitle(requireArguments().getString("categoryTitle", ""))

        // requireArguments throws if no bundle was set, and a missing categoryID reads as 0.
        CatalogSectionRequest(requireArguments().getInt("categoryID")).load(::onError) { m ->
            (adapter as VerticalGroupAdapter).also {
                // The !! calls throw on a response without items or groups. onLoadFinished runs
                // only after both lists are set.
                it.sections = m.items!!
                it.headers = m.groups!!
                onLoadFinished()
            }
        }
    }

    override fun onRefreshStarted() {

    }
}
