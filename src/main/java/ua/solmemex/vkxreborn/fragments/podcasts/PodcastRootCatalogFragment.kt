/*
 * Shows the podcast hub as one page. On success, loadPage copies the banners, collections,
 * episodes, shows, categories and featured lists from PodcastsStartRequest into the
 * PodcastsAdapter, then reports them as inserted. canLoadMore returns false and the scroll and
 * refresh hooks are empty, so nothing pages or refreshes.
 */
package ua.solmemex.vkxreborn.fragments.podcasts

import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.PodcastsAdapter
import unnamed.PodcastsStartRequest

class PodcastRootCatalogFragment : ListFragment<Int>() {
    override fun getTitle(): String {
        return VKXApplication.instance.getString(R.string.vkx_vkcast_audiopage_hub)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return PodcastsAdapter()
    }

    override fun onScrolledToEnd() {

    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun loadPage(page: Int) {
        hasMore = false

        PodcastsStartRequest().load(::onError) { m ->
            onLoadFinished()

            (adapter as PodcastsAdapter).apply {
                banners = m.banners
                collections = m.collections
                episodes = m.episodes
                shows = m.shows
                categories = m.categories
                featured = m.featured

                // The range starts at 0 and spans itemCount as computed after all six lists are
                // assigned.
                notifyItemRangeInserted(0, itemCount)
            }
        }
    }

    override fun onRefreshStarted() {

    }
}
