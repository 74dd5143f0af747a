/*
 * Shows paged track recommendations, either general ones or ones seeded by a track passed in the
 * arguments under "audioTrack". Each loadPage call reads that track, shows "artist - title" as the
 * toolbar subtitle and turns it into a key with BundleBuilder.trackKey. RecommendationsLoader then
 * receives the key, the current user id, the page and pageSize. Its result's items are appended to
 * the shared list, paging stops on a short page, and refreshing is cleared after the adapter is
 * notified.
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
import unnamed.RecommendationsLoader
import unnamed.TrackSource
import unnamed.UserIds

class RecommendationsRebornFragment : ListFragment<AudioTrack>() {

    override fun getTitle(): String {
        return VKXApplication.stringProvider.getString(R.string.recommendations_for_tracks)
    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = SimpleToolbarDelegate(this, true, arguments != null)

    override fun loadPage(page: Int) {
        val track = arguments?.let {
            val track = it.getParcelable<AudioTrack>("audioTrack")
            (toolbarDelegate as SimpleToolbarDelegate).setSubtitle("${track!!.artist} - ${track.title}")
            track
        }

        // The key is null when there are no arguments, so the loader is asked for recommendations
        // without a seed track.
        val trackKey = track?.let { BundleBuilder.trackKey(it) }

        refreshing = true
        // The current user id is read again on every page load rather than cached.
        RecommendationsLoader(trackKey, UserIds.instance.currentId(), page, pageSize).execute(::onError) {
            items.addAll(it.items!!)
            loaded = true

            // With pageSize 30, returning 30 items keeps paging on; 29 or fewer ends it.
            if (it.items.size < pageSize) {
                hasMore = false
            }

            notifyDataChanged()
            refreshing = false
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return AudioAdapter(items, BundleBuilder.sourceArgs(TrackSource.RECOMMENDATIONS), isSelect = true)
    }

    override fun onRefreshStart() {

    }

    override fun onRefreshEnd() {

    }

    override fun onFirstShow() {
        super.onFirstShow()
    }
}
