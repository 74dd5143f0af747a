/*
 * Shows the blocks of one catalog section as a single list, loaded in one request. loadPage starts
 * CatalogLoader with title and sectionId. ResultCallback appends the returned blocks, along with
 * the response's profiles and its groups converted by BundleBuilder.toProfiles. It then marks
 * loading done with no further pages, and ErrorCallback passes failures to onError.
 * CatalogBlockAdapter shares the items and profiles lists, so each update shows the newly added
 * data.
 */
package ua.solmemex.vkxreborn.fragments.catalog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;
import unnamed.BundleBuilder;
import unnamed.CatalogBlockAdapter;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.DefaultToolbarDelegate;
import kotlin.jvm.internal.Reflection;
import unnamed.CatalogLoader;

public final class CatalogSuggestionSectionFragment extends ListFragment<CatalogBlock> {
    public String sectionId = "";
    /**
     * Never assigned inside this class; it is only read when the toolbar title is built.
     */
    public String nextFrom = "";
    public String title = "";

    /**
     * Filled with the profiles and groups of each loaded response; passed to the adapter.
     */
    public List<VKProfile> profiles = new ArrayList<>();

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public String getTitle() {
        // The title joins title and nextFrom with one space. Example: title "Mix" and nextFrom "2"
        // give "Mix 2".
        return title + " " + nextFrom;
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
        // Stays true until ResultCallback runs; the page argument is not used by this load.
        refreshing = true;
        // Reference to onError(Throwable) of this fragment
        final class ErrorCallback extends FunctionReference implements Function1 {
            /**
             * Casts the argument to Throwable and calls onError on the fragment held as receiver,
             * then returns Unit for Function1.
             */
            @Override
            public Object invoke(Object e) {
                ((CatalogSuggestionSectionFragment) receiver).onError((Throwable) e);
                return Unit.INSTANCE;
            }

            public ErrorCallback(CatalogSuggestionSectionFragment fragment) {
                super(1, fragment);
            }

            /**
             * Name, signature and owner describe onError for Kotlin reflection and must match its
             * declaration.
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
                return Reflection.getOrCreateKotlinClass(CatalogSuggestionSectionFragment.class);
            }
        }
        final class ResultCallback extends Lambda<Unit>
                implements Function1<VKResponseWithItems<List<? extends CatalogBlock>>, Unit> {
            @Override
            public Unit invoke(VKResponseWithItems<List<? extends CatalogBlock>> response) {
                // Each response appends to items and profiles without clearing them first, so
                // repeated loads add their data after the earlier entries.
                items.addAll(response.items);
                profiles.addAll(response.profiles);
                profiles.addAll(BundleBuilder.toProfiles(response.groups));
                loaded = true;
                // hasMore is cleared after the first response, so the whole section counts as
                // loaded at once.
                hasMore = false;
                updateAdapter();
                refreshing = false;
                return Unit.INSTANCE;
            }

            public ResultCallback() {
                super(1);
            }
        }
        // The loader is built from title and sectionId rather than from any cursor, so nextFrom
        // plays no part in the request.
        new CatalogLoader(this.title, this.sectionId).load(
                new ErrorCallback(this),
                new ResultCallback()
        );

    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Items and profiles are the live lists that ResultCallback fills.
        return new CatalogBlockAdapter(items, profiles, false);
    }
}
