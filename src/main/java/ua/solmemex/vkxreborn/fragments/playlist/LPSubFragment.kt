/*
 * Shows a paged list of audio playlists for one owner, narrowed by a filter string, through a
 * PlaylistAdapter that also receives owner profiles. Each loadPage call fetches the page at the
 * given offset with PlaylistsLoader. It appends the playlists to items, and appends the response's
 * profiles and its groups, converted by BundleBuilder, to the profiles list. onReset clears those
 * collected profiles.
 */
package ua.solmemex.vkxreborn.fragments.playlist

import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.BundleBuilder
import unnamed.CatalogToolbarDelegate
import unnamed.PlaylistAdapter
import unnamed.PlaylistsLoader

class LPSubFragment : ListFragment<AudioPlaylist>() {
    /**
     * ownerId and filter are set by whoever creates the fragment, before loading, and are passed
     * unchanged to every PlaylistsLoader request.
     */
    @JvmField var ownerId = 0
    @JvmField var filter = "all"

    /**
     * Given to the adapter alongside items, and filled from each page's profiles and groups.
     */
    private val profiles = mutableListOf<VKProfile>()

    override fun onReset() {
        profiles.clear()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
         return PlaylistAdapter(items, profiles, isBillingList = true, isNotGrid = true)
    }

    override fun getTitle(): String = ""

    override fun onSetup() {

    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
         return CatalogToolbarDelegate()
    }

    override fun loadPage(offset: Int) {
        refreshing = true

        PlaylistsLoader(ownerId, offset, pageSize, filter).load(
            { e ->
                showError(e as Exception)
                // refreshing is cleared on both the error path and the success path, so a failed
                // page does not leave the list stuck refreshing.
                refreshing = false
            }, { response ->
                items.addAll(response.items!!)
                profiles.addAll(response.profiles!!)
                profiles.addAll(BundleBuilder.buildProfiles(response.groups!!))

                loaded = true

                // A page shorter than pageSize is treated as the last one; with a pageSize of 20,
                // a page of 7 playlists stops further paging.
                if (response.items!!.size < pageSize) {
                    hasMore = false
                }

                onLoaded()
                refreshing = false
            })
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }

}
