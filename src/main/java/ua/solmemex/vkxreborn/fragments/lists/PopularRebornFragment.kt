/*
 * Shows a paged list of audio tracks fetched by genre, either for all genres or for the one named
 * in the fragment arguments. Each loadPage call reads the genre id and name from arguments, sets
 * the toolbar subtitle, raises refreshing and asks GenreTracksLoader for one page of pageSize
 * tracks. The success callback appends the tracks to the shared items list, clears hasMore on a
 * short page, then notifies and lowers refreshing. The adapter wraps that same items list and is
 * tagged with the POPULAR source.
 */
package ua.solmemex.vkxreborn.fragments.lists

import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.toolbar.SimpleToolbarDelegate
import unnamed.AudioAdapter
import unnamed.BundleBuilder
import unnamed.GenreTracksLoader
import unnamed.TrackSource

class PopularRebornFragment : ListFragment<AudioTrack>() {

    override fun getTitle(): String {
        return VKXApplication.stringProvider.getString(R.string.popular_mixes_between_users)
    }

    /**
     * The last flag is true only when the fragment was opened with arguments, that is, for a
     * specific genre.
     */
    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = SimpleToolbarDelegate(this, true, arguments != null)

    override fun loadPage(page: Int) {
        // With no arguments genre stays null; a bundle without "genreID" yields 0 from getInt.
        val genre = arguments?.let {
            val ident = it.getInt("genreID")
            (toolbarDelegate as SimpleToolbarDelegate).setSubtitle(it.getString("genreName", ""))
            ident
        }

        refreshing = true
        GenreTracksLoader(genre, page, pageSize).executeList(::onError) {
            items.addAll(it)
            loaded = true

            // With pageSize 20, a page of 13 tracks ends paging, while exactly 20 keeps hasMore
            // true until a later page comes back short or empty.
            if (it.size < pageSize) {
                hasMore = false
            }

            notifyDataChanged()
            refreshing = false
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter holds the same items list that loadPage appends to, so notifyDataChanged is
        // enough to show new rows.
        return AudioAdapter(items, BundleBuilder.sourceArgs(TrackSource.POPULAR), isSelect = true)
    }

    override fun onRefreshStart() {

    }

    override fun onRefreshEnd() {

    }

    override fun onFirstShow() {
        super.onFirstShow()
    }
}
