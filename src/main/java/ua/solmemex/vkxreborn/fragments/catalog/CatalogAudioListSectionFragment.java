/*
 * Shows one catalog section of audio tracks page by page, using a cursor returned by each
 * response. loadPage sends CatalogSectionRequest for sectionId, starting from the saved nextFrom,
 * or from null on page 0. ResultCallback stores the new cursor, appends the tracks and clears
 * hasMore once no cursor comes back. ErrorCallback hands failures to the fragment's onError. title
 * is the toolbar title, and profiles goes into the TrackInfo given to the adapter.
 */
package ua.solmemex.vkxreborn.fragments.catalog;

import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogResult;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.TrackInfo;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import unnamed.AudioAdapter;
import kotlin.jvm.internal.Lambda;
import unnamed.TrackSource;
import unnamed.DefaultToolbarDelegate;
import kotlin.jvm.internal.Reflection;
import unnamed.CatalogSectionRequest;

public final class CatalogAudioListSectionFragment extends ListFragment<AudioTrack> {
    public String sectionId = "";
    public String title = "";
    public String profiles = "";
    /**
     * Cursor from the last response; null before the first load and again once the section reports
     * no further page.
     */
    public String nextFrom;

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
        // Page 0 always starts from a null cursor, so a reload begins at the top of the section.
        // Example: page 0 sends null, the response saves nextFrom "a", and page 1 then sends "a".
        final var from = page > 0 ? nextFrom : null;
        // Reference to onError(Throwable) of this fragment
        final class ErrorCallback extends FunctionReference implements Function1 {
            /**
             * Casts the untyped argument to Throwable and calls onError on the fragment held as
             * the reference's receiver, then returns Unit to satisfy Function1.
             */
            @Override
            public Object invoke(Object e) {
                ((CatalogAudioListSectionFragment) receiver).onError((Throwable) e);
                return Unit.INSTANCE;
            }

            public ErrorCallback(CatalogAudioListSectionFragment fragment) {
                super(1, fragment);
            }

            /**
             * Name, signature and owner describe the referenced onError method for Kotlin
             * reflection, and they must match its real declaration.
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
                return Reflection.getOrCreateKotlinClass(CatalogAudioListSectionFragment.class);
            }
        }
        final class ResultCallback extends Lambda<Unit> implements Function1<CatalogResult, Unit> {
            @Override
            public Unit invoke(CatalogResult results) {
                // The cursor is saved before anything else, so the next loadPage continues from
                // this response.
                nextFrom = results.block.nextFrom;
                items.addAll(results.block.audios);
                loaded = true;
                // Only a null cursor turns hasMore off; a non-null cursor leaves it unchanged.
                if (results.block.nextFrom == null) {
                    hasMore = false;
                }
                updateAdapter();
                // refreshing is cleared only after the adapter has been updated with the new
                // tracks.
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
        // TrackInfo tags every track with the catalog source and the profiles string.
        return new AudioAdapter(items, new TrackInfo(
                TrackSource.CATALOG, profiles, null,
                4
        ), false, false, true, false, false, false, false, false, 1004);
    }
}
