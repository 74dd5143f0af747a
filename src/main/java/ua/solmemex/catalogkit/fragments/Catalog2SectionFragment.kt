/*
 * Shows one catalog section as a list, choosing the toolbar delegate and adapter from the "type"
 * and "layoutRef" strings that newInstance stores in the arguments bundle. loadPage fetches the
 * section by "blockID", fills the adapter with the response and its derived items, then signals
 * the list; for music types it also passes the response to the ListPresenter toolbar. Arguments
 * must be set before any override runs, since each reads them through requireArguments.
 */
package ua.solmemex.catalogkit.fragments

import ua.solmemex.vkx.R
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.catalogkit.objects.seals.Catalog2Block
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.Catalog2Adapter
import unnamed.Catalog2Items
import unnamed.CatalogLoader2
import unnamed.CatalogType
import unnamed.DefaultToolbarDelegate
import unnamed.ListPresenter
import unnamed.SectionResponseAction

class Catalog2SectionFragment: ListFragment<Catalog2Block>() {
    override fun getTitle(): String = title

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        val type = requireArguments().getString("type", "")

        // Only "music_audios" and "music_special" get a ListPresenter; any other type, or a
        // missing one read as the default, falls to the plain toolbar.
        return if (type == "music_audios" || type == "music_special") {
            ListPresenter(this)
        } else {
            DefaultToolbarDelegate(this)
        }
    }

    override fun loadPage(page: Int) {
        // Cleared before loading so the list treats this single load as the whole section and
        // requests no further pages.
        hasMore = false

        CatalogLoader2(requireArguments().getString("blockID", "")).load(::onError) { r ->
            toolbarDelegate.setTitle(r.section!!.title)
            (adapter as Catalog2Adapter).also { a ->
                a.response = r
                a.items = Catalog2Items(r)
            }
            onDataLoaded()
            (toolbarDelegate as? ListPresenter)?.load(R.drawable.ic_catalog_save, SectionResponseAction(0, this, r))
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        var resType = CatalogType.AUDIO_LIST

        val type = requireArguments().getString("type", "")
        val layoutRef = requireArguments().getString("layoutRef", "")

        // The chart layout is tested first: "music_audios" with
        // "music_chart_triple_stacked_slider" yields AUDIO_LIST_CHART, while "music_audios" with
        // any other layoutRef reaches the next branch and yields AUDIO_LIST.
        if (type == "music_audios" && layoutRef == "music_chart_triple_stacked_slider") {
            resType = CatalogType.AUDIO_LIST_CHART
        } else if (type == "music_audios" || type == "music_special") {
            resType = CatalogType.AUDIO_LIST
        } else if (type == "music_playlists") {
            resType = CatalogType.PLAYLIST_LIST
        } else {
            resType = CatalogType.FULL_CATALOG
        }

        return Catalog2Adapter(resType)
    }

    override fun onShow() {

    }

    override fun onHide() {

    }

    override fun onFirstShow() {
        super.onFirstShow()
    }

    companion object {
        fun newInstance(blockId: String, type: String, layoutRef: String): Catalog2SectionFragment {
            return Catalog2SectionFragment().apply {
                // These keys must match the ones read back by loadPage, createAdapter and
                // createToolbarDelegate.
                arguments = bundleOf(
                    "blockID" to blockId,
                    "type" to type,
                    "layoutRef" to layoutRef
                )
            }
        }
    }

    private val title = ""
}
