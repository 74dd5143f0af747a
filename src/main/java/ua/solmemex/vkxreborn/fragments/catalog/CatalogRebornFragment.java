/*
 * Shows a music catalog as a list of blocks: one artist's catalog when the arguments hold a
 * non-null "artistID", otherwise the general one. loadPage picks the loader and passes it
 * callbacks built on this fragment. handleResponse appends the blocks to the inherited items and
 * the users and groups to profiles. createAdapter hands both lists to the adapter.
 */
package ua.solmemex.vkxreborn.fragments.catalog;

import ua.solmemex.vkx.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkx.VKXApplication;

import ua.solmemex.vkxreborn.fragments.base.ListFragment;
import vkx.ArtistToolbarDelegate;
import unnamed.DefaultToolbarDelegate;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment.ToolbarDelegate;
import vkx.CatalogLoader;
import vkx.CatalogLoadCallback;
import vkx.ArtistCatalogLoader;
import vkx.LoadCallback;
import kotlin.Pair;
import unnamed.CatalogAdapter;
import unnamed.BundleBuilder;

public final class CatalogRebornFragment extends ListFragment<CatalogBlock> {
    /**
     * Handed to the adapter as this list object, so entries added or cleared here are what the
     * adapter sees.
     */
    public List<VKProfile> profiles = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    // Appends a loaded catalog page together with its profiles and groups.
    public static final void handleResponse(CatalogRebornFragment fragment, VKResponseWithItems response) {
        // A null item list is reported as an error and leaves the lists and loading flags
        // unchanged.
        if (response.items == null) {
            fragment.onError(new Exception("CatalogException: null result"));
            return;
        }
        fragment.items.addAll((Collection) response.items);
        fragment.profiles.addAll(response.profiles);
        // Groups are converted to profiles and placed after users; null groups throw here, after
        // items and users were already appended.
        fragment.profiles.addAll(BundleBuilder.toProfiles(Objects.requireNonNull(response.groups)));
        fragment.loaded = true;
        fragment.loading = false;
        // A single response is treated as the complete catalog, so no further page is expected.
        fragment.hasMore = false;
        fragment.onLoaded();
        fragment.refreshing = false;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        return new CatalogAdapter(this.items, this.profiles, false);
    }

    @Override
    public void onCreationFinish(View view) {
    }

    @Override
    public ToolbarDelegate createToolbarDelegate() {
        Bundle arguments = this.getArguments();
        return (arguments != null ? arguments.get("artistID") : null) != null ? new ArtistToolbarDelegate()
                : new DefaultToolbarDelegate(this, false, false, 4);
    }

    @Override
    public void clearItems() {
        // Only profiles is emptied by this override.
        this.profiles.clear();
    }

    @Override
    public String getTitle() {
        return VKXApplication.Companion.getString(R.string.catalog_title);
    }

    @Override
    public void loadPage(int pageID) {
        this.refreshing = true;
        Bundle arguments = this.getArguments();
        if ((arguments != null ? arguments.get("artistID") : null) != null) {
            // pageID is not used by either branch.
            String artistId = this.getArguments().getString("artistID", "");
            new ArtistCatalogLoader(artistId).load(new CatalogLoadCallback(this), new LoadCallback(0, this));
        } else {
            new CatalogLoader().load(new CatalogLoadCallback(this), new LoadCallback(1, this));
        }
    }

    public static final CatalogRebornFragment newInstance(String artistId) {
        CatalogRebornFragment fragment = new CatalogRebornFragment();
        // A null artistId stores a null value, so both loadPage and createToolbarDelegate fall
        // back to the general catalog.
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("artistID", artistId)}));
        return fragment;
    }
}
