package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing between the items of a horizontal row, and at both ends when edges is set. */
public final class SliderSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean edges;

    public SliderSpacingDecoration(int spacing, boolean edges) {
        this.spacing = spacing;
        this.edges = edges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? (edges ? spacing : 0) : spacing / 2;
        outRect.right = position == count - 1 ? (edges ? spacing : 0) : spacing / 2;
    }
}
