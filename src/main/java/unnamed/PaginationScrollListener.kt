package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkxreborn.fragments.base.ListFragment

/** Loads a list's next page once its last rows come into view, unless a load is running or the list is over. */
class PaginationScrollListener(private val fragment: ListFragment<*>, private val recycler: RecyclerView) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recycler.layoutManager as? LinearLayoutManager ?: return
        if (!fragment.paginated || !fragment.hasMore || fragment.refreshing) return
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - 5) {
            fragment.offset = fragment.items.size
            fragment.loadPage(fragment.offset)
        }
    }
}
