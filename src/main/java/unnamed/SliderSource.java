package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter a slider block shows in its row; layoutIndex() tells the kind of its items apart (it
 * is added to the slider's view type).
 */
public abstract class SliderSource<Item extends SliderItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int layoutIndex();
}
