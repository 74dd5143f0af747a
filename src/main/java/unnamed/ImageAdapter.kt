/*
 * Binds each entry of a sparse array to a picker row with white text on the entry's colour. A tap
 * on an AccentPalette entry selects it, and then the activity applies the theme again.
 */
package unnamed

import android.graphics.Color
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.activity.AppActivity

/** The accent picker's rows, each on its colour; a tap keeps that accent and applies it. */
class ImageAdapter(private val items: SparseArray<CatalogItem>, private val activity: AppActivity) :
    RecyclerView.Adapter<ThemeAdapter.Row>() {
    override fun getItemCount() = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThemeAdapter.Row(pickerRow(parent))

    override fun onBindViewHolder(holder: ThemeAdapter.Row, position: Int) {
        // valueAt reads by index, not by key, so the rows follow the array's ascending key order:
        // keys 3 and 7 become rows 0 and 1.
        val item = items.valueAt(position)
        holder.label.text = item.itemTitle
        holder.label.setTextColor(Color.WHITE)
        holder.label.setBackgroundColor(item.itemColor)
        holder.label.setOnClickListener {
            (item as? AccentPalette)?.let { AccentPalette.select(it) }
            // This runs on every tap, even when the item is no AccentPalette and nothing was
            // selected.
            activity.applyTheme()
        }
    }
}
