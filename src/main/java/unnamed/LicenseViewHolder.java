package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A licence row (name over text); the rows are bound by the licences screen itself. */
public final class LicenseViewHolder extends RecyclerView.ViewHolder {
    public LicenseViewHolder(View itemView, View content) {
        super(itemView);
    }
}
