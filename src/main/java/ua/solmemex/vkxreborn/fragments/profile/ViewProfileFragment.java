/*
 * Builds a tabbed profile screen for one user id, starting with three pages (library, audios,
 * playlists) and their titles, which the TabbedFragment base reads through getPages and
 * getTabTitles. When the id is negative, onViewCreated asks ProfileLoader for one item at offset
 * 0. If the result list is not empty, the callback replaces both arrays with four-entry versions
 * that add a podcast episodes page, appends a matching tab and notifies the pager adapter. The
 * pages and tabTitles arrays are shared state that is replaced whole, so they must stay the same
 * length and matched by index.
 */
package ua.solmemex.vkxreborn.fragments.profile;

import ua.solmemex.vkx.R;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment;
import ua.solmemex.vkxreborn.fragments.library.LibraryRebornFragment;
import ua.solmemex.vkxreborn.fragments.newsfeed.ONAudiosFragment;
import ua.solmemex.vkxreborn.fragments.newsfeed.ONPlaylistsFragment;
import ua.solmemex.vkxreborn.fragments.podcasts.PodcastsEpisodesFragment;

import unnamed.LoadCallback;
import unnamed.ProfileLoader;
import unnamed.ProfileTabsAdapter;

public final class ViewProfileFragment extends TabbedFragment {

    /**
     * Matched by index with pages, and both arrays are replaced together when the podcasts tab is
     * added.
     */
    public String[] tabTitles;
    public BaseFragment[] pages;

    /**
     * Set to an empty string in the constructor, so getTitle always returns "".
     */
    public final String title;
    public final int userId;

    public final String firstTitle;
    public final String secondTitle;
    public final String thirdTitle;

    /**
     * The three title strings are used only by createAdapter; the captions shown on the tabs come
     * from string resources instead.
     */
    public  ViewProfileFragment(int userId, String firstTitle, String secondTitle, String thirdTitle) {
        this.userId = userId;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.title = "";

        LibraryRebornFragment library = new LibraryRebornFragment();
        // Scopes the library page to this user by passing the user id to setPageSize2.
        library.setPageSize2(this.userId);
        this.pages = new BaseFragment[]{ library, new ONAudiosFragment(this.userId), new ONPlaylistsFragment(this.userId)};
        this.tabTitles = new String[]{ VKXApplication.resourceHelper.getString(R.string.profile_tab_library), VKXApplication.resourceHelper.getString(R.string.profile_tab_audios), VKXApplication.resourceHelper.getString(R.string.profile_tab_playlists)};
    }

    /**
     * Builds a ProfileTabsAdapter from the three titles given at construction, in their given
     * order.
     */
    public ProfileTabsAdapter createAdapter() {
        return new ProfileTabsAdapter(firstTitle, secondTitle, thirdTitle);
    }

    @Override
    public String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    public BaseFragment[] getPages() {
        return pages;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only negative ids trigger the podcast lookup; for any other id the three-tab setup from
        // the constructor stays as it is.
        if (userId < 0) {
            // A fourth tab with podcast episodes is added only when the lookup returns anything
            new ProfileLoader().load(userId, 0, 1, new LoadCallback() {
                @Override
                public void onResult(@Nullable Object o) {
                    // The result is used as a list, and the loader was asked for one item, so a
                    // single episode found is enough to enable the fourth tab.
                    if (((ArrayList<?>) o).size() > 0) {
                        // New fragment instances are built for all four pages instead of reusing
                        // the ones made in the constructor.
                        LibraryRebornFragment library = new LibraryRebornFragment();
                        library.setPageSize2(userId);
                        PodcastsEpisodesFragment podcasts = new PodcastsEpisodesFragment();
                        podcasts.ownerId = userId;
                        // Replacing both arrays keeps pages[3], the podcasts page, paired with
                        // tabTitles[3], the podcasts title.
                        pages = new BaseFragment[]{
                                library,
                                new ONAudiosFragment(userId),
                                new ONPlaylistsFragment(userId),
                                podcasts
                        };

                        tabTitles = new String[]{
                                VKXApplication.resourceHelper.getString(R.string.profile_tab_library),
                                VKXApplication.resourceHelper.getString(R.string.profile_tab_audios),
                                VKXApplication.resourceHelper.getString(R.string.profile_tab_playlists),
                                VKXApplication.resourceHelper.getString(R.string.profile_tab_podcasts)
                        };

                        // The new tab takes its text from tabTitles[3], the podcasts title that
                        // was just added.
                        TabLayout.Tab item = tabLayout.newTab();
                        item.setText(tabTitles[3]);
                        TabLayout tabLayout = ViewProfileFragment.this.tabLayout;
                        tabLayout.addTab(item);

                        // Without this notification the pager would not pick up the extra page
                        // behind the new tab.
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void clearFindViewByIdCache() {

    }
}
