/*
 * Lists podcast episodes for ownerId, which defaults to the current user, as a paged list of
 * AudioTrack items. loadPage asks EpisodesLoader for one page, appends whatever arrives to the
 * shared items list, sets hasMore from how full that page was and then refreshes the list, while
 * createAdapter renders those same items.
 */
package ua.solmemex.vkxreborn.fragments.podcasts;

import ua.solmemex.vkx.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.AudioAdapter;
import unnamed.BundleBuilder;
import unnamed.CatalogToolbarDelegate;
import unnamed.EpisodesLoader;
import unnamed.LoadCallback;
import unnamed.TrackSource;
import unnamed.UserIds;

public final class PodcastsEpisodesFragment extends ListFragment<AudioTrack> {
   public int ownerId = UserIds.INSTANCE.getCurrentUserId();

   @Override
   public RecyclerView.Adapter<?> createAdapter() {
      // The adapter is bound to the same items list that loadPage fills, so notifyDataChanged
      // after appending is what makes new tracks appear.
      return new AudioAdapter(this.items, BundleBuilder.create(TrackSource.PODCAST_LIST), false, false, true, false, true, false, false, false, 800);
   }

   @Override
   public BaseFragment.ToolbarDelegate createToolbarDelegate() {
      return new CatalogToolbarDelegate();
   }

   @Override
   public String getTitle() {
      return VKXApplication.Companion.getResString(R.string.podcasts_title);
   }

   @Override
   public void loadPage(int page) {
      // Cleared before the request goes out. Set back to true when a full page arrives.
      this.hasMore = false;
      (new EpisodesLoader()).load(this.ownerId, page, this.getPageSize(), new LoadCallback() {
         @Override
         public void onLoaded(Object result) {
            ArrayList tracks = (ArrayList) result;
            // Appends rather than replaces, so pages build up in the order their callbacks arrive.
            PodcastsEpisodesFragment.this.items.addAll(tracks);
            // For example, with a page size of 20, a page of 13 tracks ends paging while a page of
            // 20 keeps it going.
            int size = tracks.size();
            ListFragment fragment = PodcastsEpisodesFragment.this;
            // A short page means there is nothing more to load
            if (size < fragment.getPageSize()) {
               fragment.hasMore = false;
            } else {
               fragment.hasMore = true;
            }

            PodcastsEpisodesFragment.this.notifyDataChanged();
         }
      });
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   public void resetPaging() {
   }

   public boolean showHeader() {
      return false;
   }
}
