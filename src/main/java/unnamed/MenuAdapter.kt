package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuItem
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuType

/** The menu's rows: headers and categories as titles, items that open their screen on a tap. */
class MenuAdapter(private val items: List<MenuItem>) : RecyclerView.Adapter<RowHolder>() {
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type.code

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context).apply {
        if (viewType != MenuType.ITEM.code) title.textSize = 20f
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.bind(item.titleRes?.let { context.getString(it) }, item.descRes?.let { context.getString(it) }, item.onClick)
    }
}
