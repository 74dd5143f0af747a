/*
 * Preference that uses the libprefs_npui layout and, when that layout's root is a RecyclerView,
 * fills it with a horizontal row of two NowPlayingUiView cards. Each card gets its position as its
 * type. When a card's holder is recycled, the card is removed from NowPlayingRegistry's registered
 * views. A root that is not a RecyclerView is left as the base class bound it.
 */
package dormebex.solmemex.orbitplayer.prefs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkx.R;

import unnamed.NowPlayingRegistry;
import unnamed.NowPlayingUiView;
import unnamed.UiUtils;

public final class NowPlayingUiPreference extends Preference {
  public NowPlayingUiPreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet); setLayoutResource(R.layout.libprefs_npui);
  }
  
  @Override public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    
    // If the root is any other view, the preference shows only its default binding.
    RecyclerView view = holder.itemView instanceof RecyclerView ? (RecyclerView) holder.itemView : null;
  
    if (view != null) {
      view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
      // A fresh adapter is set on every bind, so the cards are rebuilt each time.
      view.setAdapter(new RecyclerView.Adapter() {
  
        @Override
        public int getItemCount() {
          return 2;
        }
  
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new NowPlayingHolder(new NowPlayingUiView(view.getContext()));
        }
  
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          NowPlayingUiView card = (NowPlayingUiView) holder.itemView;
          // The position, 0 or 1, is used as the card type.
          card.setType(position);
  
          ViewGroup.LayoutParams lp = card.getLayoutParams();
          RecyclerView.MarginLayoutParams marginLayoutParams = lp instanceof RecyclerView.MarginLayoutParams ? (RecyclerView.MarginLayoutParams) lp : null;
          
          // Params are built only when the card has no margin params yet, so existing params
          // survive a rebind. Each card is 80 by 100 dp. The first card gets a 14 dp start margin
          // and a 7 dp end margin, and the second gets none.
          if (marginLayoutParams == null) {
            marginLayoutParams = new RecyclerView.LayoutParams(UiUtils.dpToPx(80f), UiUtils.dpToPx(100f));
            marginLayoutParams.setMarginStart(position == 0 ? UiUtils.dpToPx(14f) : 0);
            marginLayoutParams.setMarginEnd(position == 0 ? UiUtils.dpToPx(7f) : 0);
          }
  
          card.setLayoutParams(marginLayoutParams);
        }
        
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
          // Drops the recycled card from the registry's registered views.
          NowPlayingRegistry.instance.registeredViews.remove((NowPlayingUiView) holder.itemView);
        }
      });
    }
  }
  
  /**
   * Constructor for creating the preference in code; it passes null attributes to the main
   * constructor.
   */
  public NowPlayingUiPreference(Context context) {
    this(context, null);
  }
  
  /**
   * Plain holder that only wraps a card; all card setup happens in the adapter's onBindViewHolder.
   */
  public static final class NowPlayingHolder extends RecyclerView.ViewHolder {
    public NowPlayingHolder(NowPlayingUiView view) {
      super(view);
    }
  }
}
