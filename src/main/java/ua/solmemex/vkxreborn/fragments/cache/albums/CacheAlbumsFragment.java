/*
 * Grid screen listing the albums held in the local cache, two per row with 12 dp spacing between
 * cells. loadPage runs one high-priority cache request and receives the whole list on the main
 * thread. It appends the list to the shared items and marks the list complete, so no further pages
 * are requested. The adapter is built over the same items field.
 */
package ua.solmemex.vkxreborn.fragments.cache.albums;

import ua.solmemex.vkx.R;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.ApiRequest;
import unnamed.AlbumListAdapter;
import unnamed.CacheLoadRequest;
import kotlin.jvm.functions.Function1;
import unnamed.DefaultToolbarDelegate;
import kotlin.jvm.internal.Lambda;
import unnamed.RequestPriority;
import unnamed.ResultConsumer;
import unnamed.SpacingItemDecoration;
import unnamed.ThreadScheduler;
import unnamed.ErrorConsumers;
import kotlin.Unit;

public final class CacheAlbumsFragment extends ListFragment<AudioAlbum> {
    @Override
    public String getTitle() {
        return VKXApplication.Companion.getString(R.string.cache_albums_title);
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new DefaultToolbarDelegate(this, false, false, 6);
    }

    @Override
    public void afterFirstShow() {
    }

    @Override
    public void configureRecycler(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SpacingItemDecoration(VKXApplication.Companion.dp(12.0f)));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public void loadPage(int i) {
        // Marked as refreshing before the request starts, and the callback clears the flag.
        this.refreshing = true;
        // Kotlin-style one-argument function that receives the loaded album list.
        final class LoadCallback extends Lambda implements Function1 {

            @Override
            public Object invoke(Object p1) {
                List list = (List) p1;
                // Appends to items, so anything already in the list stays.
                items.addAll(list);
                // The cache returns everything at once, so no more pages follow.
                hasMore = false;
                loaded = true;
                refreshing = false;
                // Runs after the flags are updated, so the list sees the final state.
                onDataLoaded();

                return Unit.INSTANCE;
            }

            public LoadCallback() {
                super(1);
            }
        }

        LoadCallback loadCallback = new LoadCallback();
        // The page index is ignored, and each call asks for the full cached set. Results arrive on
        // the main thread, where the list may be touched, and errors go to the shared default
        // handler.
        ApiRequest.execute(new CacheLoadRequest<>(0))
                .priority(RequestPriority.HIGH)
                .observeOn(ThreadScheduler.mainThread())
                .subscribe(new ResultConsumer(loadCallback), ErrorConsumers.DEFAULT);
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        return new AlbumListAdapter(items);
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }
}
