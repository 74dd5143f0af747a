/*
 * Lists the equalizer's preset names as rows. A tap goes to the listener, which scrolls that row
 * to the centre.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/** The system equalizer's presets by name; a tapped row is handed to [listener]. */
class PresetAdapter(private val fragment: ApplicationEqualizerSlideFragment) : RecyclerView.Adapter<PresetViewHolder>() {
    /**
     * The caller fills this list, and the adapter should be notified after each change.
     */
    val names = ArrayList<String>()
    var listener: PresetSelectListener? = null

    /**
     * attachToRoot is false, so the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder =
        PresetViewHolder(LayoutInflater.from(fragment.host.context).inflate(R.layout.v5_eq_selector, parent, false))

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        // The row's title view may be missing, and then no text is set.
        holder.title?.text = names[position]
        // The position is read at tap time, so it stays right after moves. NO_POSITION is ignored
        // downstream, and with no listener a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = names.size
}
