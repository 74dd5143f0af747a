/*
 * Shows a group's playlists as a tabbed screen with a single page: the constructor builds one
 * LPSubFragment with filter "all" bound to the given owner id, and TabbedFragment is handed the
 * page and tab-title arrays built there, the same arrays on every call.
 */
package ua.solmemex.vkxreborn.fragments.playlist;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment;

public final class GroupPlaylistsFragment extends TabbedFragment {
   public final int ownerId;
   public BaseFragment[] fragments;
   public String[] tabTitles;

   public GroupPlaylistsFragment(int ownerId) {
      this.ownerId = ownerId;
      // Pages and titles pair up by index, so the one page here matches the one title set below.
      BaseFragment[] pages = new BaseFragment[1];
      LPSubFragment allPlaylists = new LPSubFragment();
      allPlaylists.filter = "all";
      allPlaylists.ownerId = this.ownerId;
      pages[0] = allPlaylists;
      this.fragments = pages;
      this.tabTitles = new String[]{VKXApplication.Companion.getResString(R.string.group_playlists_all)};
   }

   @Override
   public BaseFragment[] getPages() {
      return this.fragments;
   }

   @Override
   public String[] getTabTitles() {
      return this.tabTitles;
   }

   @Override
   public String getTitle() {
      return VKXApplication.Companion.getResString(R.string.group_playlists_title);
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   @Override
   public void onResume() {
      super.onResume();
   }
}
