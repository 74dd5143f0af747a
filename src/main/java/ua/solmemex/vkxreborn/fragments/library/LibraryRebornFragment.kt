/*
 * Loads the user's music library page by page into the list in slot 0 of the library screen and
 * feeds its adapter. Each loadPage call sends a MusicPageRequest for the given offset. The first
 * page may also carry a playlist block, whose profiles and groups are merged into profiles and
 * whose playlists go to the adapter, while every page appends its tracks to items. The slot
 * command "reload" and the adapter callback both call reload().
 */
package ua.solmemex.vkxreborn.fragments.library

import android.os.Bundle
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment
import unnamed.CatalogToolbarDelegate
import unnamed.LibraryAdapter
import unnamed.MusicPageRequest
import unnamed.UserIds
import unnamed.toProfiles

class LibraryRebornFragment : ListFragment<AudioTrack>(), SwappableContentFragment.SlotContent {
    var profiles: MutableList<VKProfile> = ArrayList()

    override fun getTitle(): String = VKXApplication.instance.localizedString(R.string.library)

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = CatalogToolbarDelegate()

    /** The playlists of the first page, for a view built again (the slot shown again after a search). */
    var playlists: List<AudioPlaylist> = emptyList()

    override fun createAdapter(): androidx.recyclerview.widget.RecyclerView.Adapter<*> {
        // The adapter gets the profiles list itself as owners, so later additions to profiles show
        // up through the same reference.
        return LibraryAdapter(items, pageSize2) { reload() }.also { it.playlists = playlists; it.owners = profiles }
    }

    override fun clearData() {
        profiles.clear()
    }

    override fun onSlotCommand(command: String, args: Bundle) {
        when (command) {
            "reload" -> {
                reload()
            }
        }
    }

    /**
     * Taken once from UserIds when the fragment is made, and passed as the first argument to both
     * MusicPageRequest and LibraryAdapter.
     */
    var pageSize2 = UserIds.instance.currentUserId()

    override fun loadPage(offset: Int) {
        refreshing = true

        MusicPageRequest(pageSize2, offset, pageSize).execute(this::onError) { musicPage ->
            if (offset == 0 && musicPage.playlistBlock != null) {
                // A first page without playlistBlock skips the playlist part and only adds tracks.
                profiles.addAll(musicPage.playlistBlock.profiles)
                profiles.addAll(musicPage.playlistBlock.groups.toProfiles())

                (currentAdapter() as LibraryAdapter).apply {
                    playlists = musicPage.playlistBlock.playlists
                    this@LibraryRebornFragment.playlists = playlists
                    owners = profiles
                    notifyDataSetChanged()
                }
            }

            items.addAll(musicPage.audioBlock.tracks)

            loaded = true
            // A short page ends paging: with a pageSize of 20, a page of 12 tracks sets hasMore to
            // false, while exactly 20 tracks leaves another request possible.
            if (musicPage.audioBlock.tracks.size < pageSize) hasMore = false

            onPageLoaded()
            refreshing = false
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }

    override fun onHide() {

    }


}
