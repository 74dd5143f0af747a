/*
 * Builds a two-tab wall screen for the current user. Both tab fragments, audios and playlists, are
 * created in the constructor with the current user's id. The tabbed base class reads them and
 * their localized labels through getTabs and getTabTitles. The two arrays pair index for index,
 * audios first and playlists second.
 */
package ua.solmemex.vkxreborn.fragments.newsfeed;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment;

import unnamed.UserIds;

public final class OptimizedWallFragment extends TabbedFragment {
    public BaseFragment[] tabs;
    public String[] tabTitles;
    public final String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    public void onDataLoaded() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public String[] getTabTitles() {
        return this.tabTitles;
    }

    @Override
    public BaseFragment[] getTabs() {
        return this.tabs;
    }

    public OptimizedWallFragment() {
        // The user id is read once here, so the tabs keep the user who was current when the screen
        // was built.
        this.tabs = new BaseFragment[]{new ONAudiosFragment(UserIds.CURRENT.getId()), new ONPlaylistsFragment(UserIds.CURRENT.getId())};
        this.tabTitles = new String[]{VKXApplication.Companion.getString(R.string.wall_tab_audios), VKXApplication.Companion.getString(R.string.wall_tab_playlists)};
        this.title = VKXApplication.Companion.getString(R.string.wall_title);
    }
}
