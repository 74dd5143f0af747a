package ua.solmemex.vkxreborn.fragments.cache

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment

import unnamed.CatalogAdapter
import unnamed.CatalogToolbarDelegate
import unnamed.EmptyPlaceholder

class CacheSearchFragment : ListFragment<CatalogBlock>(), SwappableContentFragment.SwappableContentSubFragment {
    private val title = ""

    override fun getTitle() = title

    /**
     * The adapter placeholder is put back to EmptyPlaceholder before the base reload runs.
     */
    override fun reload() {
        (adapter() as CatalogAdapter).extra = EmptyPlaceholder
        super.reload()
    }

    override fun clearItems() {

    }

    override fun createToolbarDelegate() = CatalogToolbarDelegate()

    override fun loadPage(page: Int) {
        refreshing = true
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return CatalogAdapter(items, listOf(), EmptyPlaceholder, false)
    }

    /**
     * "reload" returns early. Any action other than "reload" or "search" does nothing.
     */
    override fun onSlotAction(action: String, args: Bundle?) {
        if (action == "reload") {
            reload()
            return
        }

        if (action == "search") {
            // A "search" without args is ignored.
            if (args == null) return
            val query = args.getString("query", "")
            // An exception thrown by reload during a search is caught and dropped.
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
