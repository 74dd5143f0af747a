/*
 * Shows one catalog section of playlists page by page, following the cursor that each response
 * returns. loadPage sends CatalogSectionRequest for sectionId from the saved nextFrom, or from
 * null on page 0, and ErrorCallback forwards failures to onError. ResultCallback appends the
 * playlists. It also adds the response's profiles and its groups, converted by
 * BundleBuilder.toProfiles, to the shared profiles list that the adapter reads.
 */
package ua.solmemex.vkxreborn.fragments.catalog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.catalog.CatalogResult;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PlaylistAdapter;
import unnamed.DefaultToolbarDelegate;
import unnamed.BundleBuilder;
import kotlin.jvm.internal.Reflection;
import unnamed.CatalogSectionRequest;

public final class CatalogPlaylistsSectionFragment extends ListFragment<AudioPlaylist> {
    public String sectionId = "";
    public String title = "";
    /**
     * Cursor for the next page; null before the first load and once the section reports no further
     * page.
     */
    public String nextFrom;

    /**
     * The adapter holds this same list instance, so profiles added after it is created are visible
     * to it. Profiles accumulate across pages until clearExtras empties the list.
     */
    public List<VKProfile> profiles = new ArrayList<>();

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void clearExtras() {
        // Only the profiles list is cleared here; items and nextFrom keep their contents.
        profiles.clear();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new DefaultToolbarDelegate(this, true, false, 4);
    }

    @Override
    public void loadPage(int page) {
        refreshing = true;
        // Page 0 always sends a null cursor, so a reload starts the section from its beginning;
        // later pages reuse the saved nextFrom.
        final var from = page > 0 ? nextFrom : null;
        // Reference to onError(Throwable) of this fragment
        final class ErrorCallback extends FunctionReference implements Function1 {
            /**
             * Casts the argument to Throwable and calls onError on the fragment stored as
             * receiver, returning Unit as Function1 requires.
             */
            @Override
            public Object invoke(Object e) {
                ((CatalogPlaylistsSectionFragment) receiver).onError((Throwable) e);
                return Unit.INSTANCE;
            }

            public ErrorCallback(CatalogPlaylistsSectionFragment fragment) {
                super(1, fragment);
            }

            /**
             * These values identify the referenced onError method for Kotlin reflection and must
             * match its declaration.
             */
            @Override
            public final String getName() {
                return "onError";
            }

            @Override
            public final String getSignature() {
                return "onError(Ljava/lang/Throwable;)V";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(CatalogPlaylistsSectionFragment.class);
            }
        }
        final class ResultCallback extends Lambda<Unit> implements Function1<CatalogResult, Unit> {
            @Override
            public Unit invoke(CatalogResult results) {
                nextFrom = results.block.nextFrom;
                items.addAll(results.block.playlists);
                // Users and groups from the response are merged into one profile list, so the
                // adapter can resolve playlist owners of either kind.
                profiles.addAll(results.profiles);
                profiles.addAll(BundleBuilder.toProfiles(results.groups));
                loaded = true;
                // A non-null cursor leaves hasMore as it was; only the end of the section turns it
                // off.
                if (results.block.nextFrom == null) {
                    hasMore = false;
                }
                updateAdapter();
                refreshing = false;
                return Unit.INSTANCE;
            }

            public ResultCallback() {
                super(1);
            }
        }
        new CatalogSectionRequest(sectionId, from).execute(new ErrorCallback(this), new ResultCallback());
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Both items and profiles are passed as the live lists that ResultCallback appends to.
        return new PlaylistAdapter(items, profiles, true, false, true, 8);
    }
}
