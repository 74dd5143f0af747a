/*
 * Lists the audio playlists found on one owner's wall, paging by offset through WallLoader with
 * the "playlists" filter. Each response appends its playlists to items. It also appends the
 * response's user profiles, plus its groups converted by BundleBuilder.toProfiles, to a second
 * owner list. PlaylistAdapter is given both lists, so the owners it can show grow along with the
 * playlists. hasMore is cleared once the reported count fits within one page.
 */
package ua.solmemex.vkxreborn.fragments.newsfeed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.objects.custom.WallParserResponse;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.WallLoader;
import unnamed.WallRequestParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PlaylistAdapter;
import unnamed.BundleBuilder;
import unnamed.CatalogToolbarDelegate;

public final class ONPlaylistsFragment extends ListFragment<AudioPlaylist> {
    public final int ownerId;
    /**
     * Holds owner profiles, not playlists, gathered from every page. Entries are only appended, so
     * owners that repeat across pages are stored more than once.
     */
    public final List<VKProfile> playlists;
    public final String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void reset() {
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new CatalogToolbarDelegate();
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public void loadPage(int offset) {
        // Appends the loaded playlists together with the profiles of their owners.
        final class ResponseHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                WallParserResponse response = (WallParserResponse) o;
                int count = response.count;
                ListFragment fragment = ONPlaylistsFragment.this;
                // Same stop rule as the audios tab. Example: a count of 20 with a page size of 30
                // ends paging.
                if (count <= fragment.getPageSize()) {
                    fragment.hasMore = false;
                }

                ONPlaylistsFragment.this.items.addAll(response.playlists);
                ONPlaylistsFragment.this.playlists.addAll(response.profiles);
                // Groups are converted to profiles, so one list covers both user and group owners.
                ONPlaylistsFragment.this.playlists.addAll(BundleBuilder.toProfiles(response.groups));
                ONPlaylistsFragment.this.notifyDataChanged();
                return Unit.INSTANCE;
            }

            public ResponseHandler() {
                super(1);
            }
        }
        WallLoader.load$default(new WallRequestParams(this.ownerId, this.getPageSize(), offset, "playlists"), null, new ResponseHandler(), 1, null);
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Gets the two live lists the response handler appends to.
        return new PlaylistAdapter(this.items, this.playlists, true, false, true, 8);
    }

    public ONPlaylistsFragment(int ownerId) {
        this.ownerId = ownerId;
        this.playlists = new ArrayList<>();
        // The title is always empty.
        this.title = "";
    }
}
