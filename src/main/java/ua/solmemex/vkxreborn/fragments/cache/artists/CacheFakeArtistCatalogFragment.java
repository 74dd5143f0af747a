/*
 * Catalog-style screen for one artist's cached tracks, built from the artist passed in its
 * arguments. newInstance stores the artist under the key "artist", and loadPage reads it back.
 * loadPage then queries the cache database for that artist's tracks through a high-priority
 * request. On the main thread it wraps the tracks into a single catalog block that the catalog
 * adapter shows. The whole result arrives in one step, so the list is marked complete.
 */
package ua.solmemex.vkxreborn.fragments.cache.artists;

import ua.solmemex.vkx.R;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.db.Databases;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import androidx.core.os.BundleKt;
import unnamed.ApiRequest;
import unnamed.CacheLoadTask;
import unnamed.CatalogAdapter;
import unnamed.CatalogToolbarDelegate;
import unnamed.ErrorConsumers;
import unnamed.RequestPriority;
import unnamed.ResultConsumer;
import unnamed.ThreadScheduler;
import kotlin.Pair;
import kotlin.Unit;

import java.util.List;

public final class CacheFakeArtistCatalogFragment extends ListFragment<CatalogBlock> {
    @Override
    public String getTitle() {
        return VKXApplication.Companion.getString(R.string.cache_artist_title);
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new CatalogToolbarDelegate();
    }

    @Override
    public void afterFirstShow() {
    }

    @Override
    public void loadPage(int i) {
        this.refreshing = true;
        // Without arguments nothing is requested, for example when the screen was made without
        // newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same key that newInstance writes.
            MainArtist artist = (MainArtist) bundle.getParcelable("artist");
            // The artist's cached tracks, with their files, as one block titled with the name.
            ApiRequest.execute(() -> CacheLoadTask.withFiles(Databases.cache(VKXApplication.getAppContext()).trackDao().getByArtist(artist.getId())))
                    .priority(RequestPriority.HIGH)
                    .observeOn(ThreadScheduler.mainThread())
                    .subscribe(new ResultConsumer<List<AudioTrack>>(tracks -> {
                        // The block's count is the number of tracks, so 14 cached tracks give 14.
                        // The track list itself travels inside the block.
                        items.add(new CatalogBlock(artist.getName(), null, "music_audios", tracks.size(), "cache", null, null, tracks, null, null, null, null, null, null, null, null));
                        // One block holds everything, so no further pages follow.
                        hasMore = false;
                        loaded = true;
                        refreshing = false;
                        onDataLoaded();
                        return Unit.INSTANCE;
                    }), ErrorConsumers.DEFAULT);
        }
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Only the blocks in items are shown; the second list passed is empty.
        return new CatalogAdapter(items, java.util.Collections.emptyList(), false);
    }

    public static final CacheFakeArtistCatalogFragment newInstance(MainArtist mainArtist) {
        CacheFakeArtistCatalogFragment fakeArtistCatalogFragment = new CacheFakeArtistCatalogFragment();
        // loadPage reads the artist back from this bundle with getParcelable under the same
        // "artist" key.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("artist", mainArtist));
        fakeArtistCatalogFragment.setArguments(bundle);
        return fakeArtistCatalogFragment;
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }
}
