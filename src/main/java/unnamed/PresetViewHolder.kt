package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.R

/** A row of an equalizer preset list (layout v5_eq_selector). */
class PresetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val title: TextView? = view.findViewById(R.id.preset_title)
}
