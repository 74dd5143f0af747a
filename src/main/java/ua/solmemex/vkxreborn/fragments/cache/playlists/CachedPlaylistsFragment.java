/*
 * Shows one unpaged list of playlists from a background load task, appended to the inherited items
 * list. loadPage marks the fragment as refreshing and runs LoaderTask on background priority. It
 * delivers the result on the main thread to ResultCallback, which sets the list flags, appends the
 * playlists and refreshes the adapter. The page argument is not used.
 */
package ua.solmemex.vkxreborn.fragments.cache.playlists;

import ua.solmemex.vkx.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.LoaderTask;
import unnamed.PlaylistListAdapter;
import unnamed.Schedulers;
import unnamed.ThreadScheduler;
import kotlin.Unit;
import unnamed.ApiRequest;
import kotlin.jvm.functions.Function1;
import unnamed.ResultConsumer;
import kotlin.jvm.internal.Lambda;
import unnamed.RequestPriority;
import unnamed.DefaultToolbarDelegate;

public final class CachedPlaylistsFragment extends ListFragment<AudioPlaylist> {

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public String getTitle() {
        return VKXApplication.resourceHelper.getString(R.string.cache_playlists_title);
    }

    @Override
    public void clearExtras() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new DefaultToolbarDelegate(this, false, false, 6);
    }

    @Override
    public void loadPage(int page) {
        refreshing = true;
        final class ResultCallback extends Lambda<Unit> implements Function1<List<? extends AudioPlaylist>, Unit> {
            @Override
            public Unit invoke(List<? extends AudioPlaylist> results) {
                loaded = true;
                // hasMore is cleared on the first result, so the list counts as complete after a
                // single load.
                hasMore = false;
                refreshing = false;
                items.addAll(results);
                updateAdapter();
                return Unit.INSTANCE;
            }

            public ResultCallback() {
                super(1);
            }
        }
        // Work runs at background priority and is observed on the main thread, so the callback's
        // writes to items and the adapter happen there.
        ApiRequest.fromCallable(new LoaderTask<>(3)).subscribeOn(RequestPriority.BACKGROUND).observeOn(ThreadScheduler.main()).subscribe(new ResultConsumer(new ResultCallback()), Schedulers.DEFAULT);
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // The adapter wraps the inherited items list, so updateAdapter after addAll shows the
        // appended playlists.
        return new PlaylistListAdapter(items, true, false, false, 12);
    }
}
