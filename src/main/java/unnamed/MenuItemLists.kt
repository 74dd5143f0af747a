package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.library.LibraryWithSearchFragment
import ua.solmemex.vkxreborn.fragments.lists.PopularRebornFragment
import ua.solmemex.vkxreborn.fragments.lists.RecommendationsRebornFragment
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuItem
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuType
import ua.solmemex.vkxreborn.fragments.playlist.LibraryPlaylistsFragment

/** The main menu's entries: the standard list, and the extended one with a line on each. */
object MenuItemLists {
    private fun opens(screen: () -> Fragment) = View.OnClickListener { (it.context as AppActivity).open(screen()) }

    private fun entries(described: Boolean) = listOf(
        MenuItem(MenuType.HEADER, R.string.app_myMusic),
        MenuItem(MenuType.ITEM, R.string.library, R.string.menu_library_desc.takeIf { described }, opens { LibraryWithSearchFragment() }),
        MenuItem(MenuType.ITEM, R.string.group_playlists_title, R.string.menu_playlists_desc.takeIf { described }, opens { LibraryPlaylistsFragment(UserIds.currentUserId()) }),
        MenuItem(MenuType.CATEGORY, R.string.menu_discover),
        MenuItem(MenuType.ITEM, R.string.recommendations_for_tracks, R.string.menu_recommendations_desc.takeIf { described }, opens { RecommendationsRebornFragment() }),
        MenuItem(MenuType.ITEM, R.string.popular_mixes_between_users, R.string.menu_popular_desc.takeIf { described }, opens { PopularRebornFragment() })
    )

    @JvmField
    val standard: List<MenuItem> = entries(false)

    @JvmField
    val extended: List<MenuItem> = entries(true)
}
