package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of {@link BaseAdapter}. */
public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
