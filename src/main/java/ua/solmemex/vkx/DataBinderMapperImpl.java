/*
 * Maps views to generated bindings for a single layout, item_track_pick, and chains to the
 * library's base-adapter mapper through getDataBinderMappers. The static SparseIntArray gives that
 * layout the internal type 1, which getDataBinder uses to decide which binding to build.
 */
package ua.solmemex.vkx;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinderMapper;
import unnamed.ItemTrackPickBinding;
import unnamed.LayoutBinding;

public class DataBinderMapperImpl extends BinderMapper {
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    @Override
    public final List getDataBinderMappers() {
        ArrayList mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
        DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_track_pick, 1);
    }

    @Override
    public final LayoutBinding getDataBinder(View view) {
        LayoutBinding result = null;
        // The lookup key is R.layout.item_track_pick itself, so layoutType is 1 whenever the
        // static map holds that entry. Every view is therefore checked against that layout's tag.
        int layoutType = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.item_track_pick);
        if (layoutType > 0) {
            Object tag = view.getTag();
            // A null tag throws RuntimeException. Any tag other than "layout/item_track_pick_0"
            // throws IllegalArgumentException that includes the received tag.
            if (tag != null) {
                if (layoutType == 1) {
                    if ("layout/item_track_pick_0".equals(tag)) {
                        result = new ItemTrackPickBinding(view);
                    } else {
                        throw new IllegalArgumentException("The tag for item_track_pick is invalid. Received: " + tag);
                    }
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return result;
    }
}
