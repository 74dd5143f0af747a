package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row click listeners; kind 23 hands the holder's current position to the handler. */
class ItemClickListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
    private val handler: (Int) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 23) handler(holder.bindingAdapterPosition)
    }
}
