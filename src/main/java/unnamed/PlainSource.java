package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A slider source whose items sit flush, without spacing at the row's ends. */
public abstract class PlainSource<Item extends SliderItem, VH extends RecyclerView.ViewHolder> extends SliderSource<Item, VH> {
}
