package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of catalog blocks: subclasses create holders from an inflater, bind by
 * position and name their view type by a layout id.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseHolder> {
    public abstract BaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(int index, BaseHolder holder);

    public abstract int getLayoutResId();

    @Override
    public final BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public final void onBindViewHolder(BaseHolder holder, int position) {
        onBindViewHolder(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutResId();
    }
}
