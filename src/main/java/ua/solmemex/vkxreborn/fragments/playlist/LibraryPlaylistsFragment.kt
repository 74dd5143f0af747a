/*
 * Builds a tabbed music screen for one owner id, passed in as playlistType. There are four
 * LPSubFragment pages that all load playlists for that id and differ only in their filter: "all",
 * "owned", "albums" and "followed". The tab titles come from string resources in the same order.
 * When playlistType equals the current user's id, the fragment uses an ActionedToolbarDelegate,
 * and onViewCreated attaches a manage action that opens a PlaylistMenu; any other id gets a
 * DefaultToolbarDelegate with no such action.
 */
package ua.solmemex.vkxreborn.fragments.playlist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment
import unnamed.ActionedToolbarDelegate
import unnamed.DefaultToolbarDelegate
import unnamed.MenuIcons
import unnamed.MenuCallback
import unnamed.PlaylistManager
import unnamed.PlaylistMenu
import unnamed.UserIds

class LibraryPlaylistsFragment(private val playlistType: Int) : TabbedFragment() {
    /**
     * The pages are built once, when the fragment is constructed, and getPages returns the same
     * array every time.
     */
    private val tabFragments = arrayOf<BaseFragment>(LPSubFragment().apply {
        this.filter = "all"
        this.ownerId = playlistType
    }, LPSubFragment().apply {
        this.filter = "owned"
        this.ownerId = playlistType
    }, LPSubFragment().apply {
        this.filter = "albums"
        this.ownerId = playlistType
    }, LPSubFragment().apply {
        this.filter = "followed"
        this.ownerId = playlistType
    })

    /**
     * Listed in the same order as tabFragments, so each title lines up with the filter of the page
     * at the same position.
     */
    private val tabTitles = arrayOf<String?>(VKXApplication.stringProvider.getString(R.string.app_allPlaylists), VKXApplication.stringProvider.getString(R.string.app_myPlaylists),
        VKXApplication.stringProvider.getString(R.string.app_myAlbums), VKXApplication.stringProvider.getString(R.string.app_bookmarkedPlaylists))

    override fun getTitle(): String = VKXApplication.stringProvider.getString(R.string.app_myMusic)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the current user's own library can be managed
        if (playlistType == UserIds.currentUserId) {
            (toolbarDelegate() as ActionedToolbarDelegate).attach(R.id.lpManage) {
                PlaylistMenu(requireContext(), MenuCallback(7, this), PlaylistManager(), (context as FragmentActivity).findViewById<ViewGroup>(R.id.content_main), Pair(MenuIcons.primaryIcon, MenuIcons.secondaryIcon)).show()
            }
        }
    }

    override fun onSetup() {

    }

    override fun getPages() = tabFragments
    override fun getTabTitles(): Array<String?> {
        return tabTitles
    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        // The id check here and in onViewCreated must stay identical, or the cast in onViewCreated
        // fails.
        return if (playlistType == UserIds.currentUserId) ActionedToolbarDelegate(this) else DefaultToolbarDelegate(this)
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }

}
