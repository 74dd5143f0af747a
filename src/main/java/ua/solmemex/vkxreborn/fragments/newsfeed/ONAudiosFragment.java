/*
 * Lists the audios found on one owner's wall, paging by offset through WallLoader with the
 * "audios" filter. Each response is appended to the base list's items, which the AudioAdapter
 * reads, and hasMore is cleared once the reported count fits within one page. The owner id is
 * fixed at construction.
 */
package ua.solmemex.vkxreborn.fragments.newsfeed;

import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkapi2.objects.custom.WallParserResponse;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.WallLoader;
import unnamed.WallRequestParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.AudioAdapter;
import kotlin.jvm.internal.Lambda;
import unnamed.TrackSource;
import unnamed.BundleBuilder;
import unnamed.CatalogToolbarDelegate;

public final class ONAudiosFragment extends ListFragment<AudioTrack> {
    public final int ownerId;
    public final String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new CatalogToolbarDelegate();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public void loadPage(int offset) {
        // Appends the loaded audios and stops paging once a short page arrives.
        final class ResponseHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                WallParserResponse response = (WallParserResponse) o;
                int count = response.count;
                ListFragment fragment = ONAudiosFragment.this;
                // Compares the response's count, not the number of audios added, with the page
                // size. Example: with a page size of 30, a count of 30 ends paging and a count of
                // 31 keeps it open.
                if (count <= fragment.getPageSize()) {
                    fragment.hasMore = false;
                }

                // Appended and never replaced, since each page continues the previous one.
                ONAudiosFragment.this.items.addAll(response.audios);
                ONAudiosFragment.this.notifyDataChanged();
                return Unit.INSTANCE;
            }

            public ResponseHandler() {
                super(1);
            }
        }
        WallLoader.load$default(new WallRequestParams(this.ownerId, this.getPageSize(), offset, "audios"), null, new ResponseHandler(), 1, null);
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // The adapter gets the same items list the handler appends to, and tracks are tagged with
        // the MY_WALL source.
        return new AudioAdapter(this.items, BundleBuilder.fromSource(TrackSource.MY_WALL), false, false, true, false, false, false, false, false, 1004);
    }

    public ONAudiosFragment(int ownerId) {
        this.ownerId = ownerId;
        // The title is always empty.
        this.title = "";
    }
}
