/*
 * Adapter that always shows one row: a holder whose inner RecyclerView displays the items of
 * source. On each bind it picks a horizontal layout manager from sliderType, sets source as the
 * inner adapter and replaces the first item decoration. Its layout id is derived from the source's
 * layoutIndex.
 */
package dormebex.solmemex.libcatalog.blocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseAdapter;
import unnamed.BaseHolder;
import androidx.recyclerview.widget.PagerSnapHelper;
import unnamed.PlainSource;
import unnamed.SliderHolder;
import unnamed.SliderItem;
import unnamed.SliderSource;
import unnamed.SliderSpacingDecoration;
import unnamed.SliderType;
import unnamed.UiUtils;
import unnamed.UnsupportedSliderException;

public final class SliderAdapter<Item extends SliderItem> extends BaseAdapter {
  public final SliderType sliderType;
  public final SliderSource<Item, ?> source;
  
  /**
   * Gap between items, passed to the spacing decoration; it is set only for LINEAR sliders.
   */
  public final int spacing;
  
  public SliderAdapter(SliderType sliderType, SliderSource<Item, ?> source) {
    this.sliderType = sliderType;
    this.source = source;
    this.spacing = UiUtils.dpToPx(16f);
  }
  
  @Override public int getItemCount() {
    // Exactly one row; the actual items live in source inside that row.
    return 1;
  }
  
  @Override public BaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return SliderHolder.inflate(inflater, parent, false);
  }
  
  @Override public void onBindViewHolder(int index, BaseHolder holder) {
    SliderHolder sliderHolder = (SliderHolder) holder;
    
    RecyclerView recycler = sliderHolder.recycler;
    
    RecyclerView.LayoutManager lm;
    
    switch (sliderType) {
      case LINEAR:
        lm = new LinearLayoutManager(sliderHolder.recycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        break;
      case GRID:
        // For a horizontal grid the span count is the number of rows. A source with 1 or 2 items
        // gets that many rows, and any other count gets 3 (for example, 0 gives 3 and 5 gives 3).
        int gridCount = source.getItemCount();
        
        if (gridCount != 1 && gridCount != 2) {
          gridCount = 3;
        }
        
        lm = new GridLayoutManager(sliderHolder.recycler.getContext(), gridCount, LinearLayoutManager.HORIZONTAL, false);
        break;
      case SNAP:
        lm = new SliderLayoutManager(sliderHolder.recycler.getContext());
        break;
      default:
        // Any slider type other than LINEAR, GRID or SNAP fails the bind.
        throw new UnsupportedSliderException();
    }
    
    recycler.setLayoutManager(lm);
    recycler.setAdapter(source);
  
    RecyclerView rc = sliderHolder.recycler;
    
    // Only index 0 is removed, so rebinding swaps out the one decoration added below instead of
    // stacking a new one each time.
    if (rc.getItemDecorationCount() > 0) {
      rc.removeItemDecorationAt(0);
    }
    
    RecyclerView.ItemDecoration itemDecoration = null;
  
    switch (sliderType) {
        case LINEAR:
          // Only LINEAR sliders get spacing, so GRID and SNAP end up with no decoration. The flag
          // is true unless source is a PlainSource.
          itemDecoration = new SliderSpacingDecoration(spacing, !(this.source instanceof PlainSource));
          break;
    }
    
    if (itemDecoration != null) rc.addItemDecoration(itemDecoration);
  }
  
  @Override
  public int getLayoutResId() {
    // The resource id is layoutIndex added to a fixed base value, so consecutive indices map to
    // consecutive ids.
    return source.layoutIndex() + 2131362671;
  }
  
  /**
   * Horizontal linear manager with a PagerSnapHelper, which snaps to one item at a time. The
   * helper is attached to the RecyclerView only while the view is in a window and is released on
   * detach.
   */
  public static final class SliderLayoutManager extends LinearLayoutManager {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    
    public SliderLayoutManager(Context context) {
      super(context, HORIZONTAL, false);
    }
    
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
      snapHelper.attachToRecyclerView(null);
    }
    
    @Override
    public void onAttachedToWindow(RecyclerView view) {
      snapHelper.attachToRecyclerView(view);
    }
  }
}
