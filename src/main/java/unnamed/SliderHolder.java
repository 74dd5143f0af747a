/*
 * Builds the row of a slider block in code rather than from a layout. The row is a RecyclerView
 * that spans the parent's width, wraps its height and serves as the holder's item view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The one row of a slider block: a horizontal RecyclerView across the parent's width. */
public final class SliderHolder extends BaseHolder {
    public final RecyclerView recycler;

    private SliderHolder(RecyclerView recycler) {
        super(recycler);
        this.recycler = recycler;
    }

    public static SliderHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Callers creating a holder for a RecyclerView pass false, because the RecyclerView
        // attaches item views itself.
        if (attach) {
            parent.addView(recycler);
        }
        return new SliderHolder(recycler);
    }
}
