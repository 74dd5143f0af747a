package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.cache.MainCacheFragment
import ua.solmemex.vkxreborn.fragments.catalog.CatalogRebornFragment
import ua.solmemex.vkxreborn.fragments.library.LibraryWithSearchFragment
import ua.solmemex.vkxreborn.fragments.lists.PopularRebornFragment
import ua.solmemex.vkxreborn.fragments.lists.RecommendationsRebornFragment
import ua.solmemex.vkxreborn.fragments.menu.AboutFragment
import ua.solmemex.vkxreborn.fragments.newsfeed.NewsfeedRebornFragment
import ua.solmemex.vkxreborn.fragments.newsfeed.OptimizedWallFragment
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuItem
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuType
import ua.solmemex.vkxreborn.fragments.preferences.categories.AnalyticsPreferenceFragment
import ua.solmemex.vkxreborn.fragments.privacy.ProfilePrivacyFragment
import ua.solmemex.vkxreborn.fragments.social.ProfileRelationsFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.InterfacePreferencesFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.NotificationPreferencesFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.AppearancePreferencesFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.PlaybackPreferencesFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment
import ua.solmemex.vkxreborn.fragments.playlist.LibraryPlaylistsFragment
import ua.solmemex.vkxreborn.fragments.podcasts.PodcastRootCatalogFragment
import ua.solmemex.vkxreborn.fragments.preferences.categories.IntegrationsPreferencesFragment

/** The main menu's entries: the standard list, and the extended one with a line on each. */
object MenuItemLists {
    private fun opens(screen: () -> Fragment) = View.OnClickListener { (it.context as AppActivity).open(screen()) }

    private fun entries(described: Boolean) = listOf(
        MenuItem(MenuType.HEADER, R.string.app_myMusic),
        MenuItem(MenuType.ITEM, R.string.library, R.string.menu_library_desc.takeIf { described }, opens { LibraryWithSearchFragment() }),
        MenuItem(MenuType.ITEM, R.string.group_playlists_title, R.string.menu_playlists_desc.takeIf { described }, opens { LibraryPlaylistsFragment(UserIds.currentUserId()) }),
        MenuItem(MenuType.ITEM, R.string.nav_cache, R.string.menu_cache_desc.takeIf { described }, opens { MainCacheFragment() }),
        MenuItem(MenuType.CATEGORY, R.string.menu_discover),
        MenuItem(MenuType.ITEM, R.string.catalog_title, R.string.menu_catalog_desc.takeIf { described }, opens { CatalogRebornFragment.newInstance(null) }),
        MenuItem(MenuType.ITEM, R.string.recommendations_for_tracks, R.string.menu_recommendations_desc.takeIf { described }, opens { RecommendationsRebornFragment() }),
        MenuItem(MenuType.ITEM, R.string.popular_mixes_between_users, R.string.menu_popular_desc.takeIf { described }, opens { PopularRebornFragment() }),
        MenuItem(MenuType.ITEM, R.string.vkx_vkcast_audiopage_hub, null, opens { PodcastRootCatalogFragment() }),
        MenuItem(MenuType.ITEM, R.string.podcast_feed_title, null, opens { NewsfeedRebornFragment.factory.newInstance(UserIds.getId(), false, false, true) }),
        MenuItem(MenuType.CATEGORY, R.string.social),
        MenuItem(MenuType.ITEM, R.string.newsfeed_title, null, opens { NewsfeedRebornFragment.factory.newInstance(UserIds.getId(), false, false, false) }),
        MenuItem(MenuType.ITEM, R.string.wall_title, null, opens { OptimizedWallFragment() }),
        MenuItem(MenuType.ITEM, R.string.friends_title, null, opens { ProfileRelationsFragment.newInstance(false) }),
        MenuItem(MenuType.ITEM, R.string.groups_title, null, opens { ProfileRelationsFragment.newInstance(true) }),
        MenuItem(MenuType.CATEGORY, R.string.settings),
        MenuItem(MenuType.ITEM, R.string.vkx_appearance_title, null, opens { AppearancePreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_interface_title, null, opens { InterfacePreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_playback_title, null, opens { PlaybackPreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_storage_title, null, opens { StoragePreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_integrations_title, null, opens { IntegrationsPreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_notification_title, null, opens { NotificationPreferencesFragment() }),
        MenuItem(MenuType.ITEM, R.string.settings_analytics_title, null, opens { AnalyticsPreferenceFragment() }),
        MenuItem(MenuType.ITEM, R.string.privacy_title, null, opens { ProfilePrivacyFragment() }),
        MenuItem(MenuType.ITEM, R.string.about_title, null, opens { AboutFragment() })
    )

    @JvmField
    val standard: List<MenuItem> = entries(false)

    @JvmField
    val extended: List<MenuItem> = entries(true)
}
