package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuItem

/** The About rows, drawn as the menu draws its own. */
class AboutAdapter(items: List<MenuItem>) : RecyclerView.Adapter<RowHolder>() {
    private val rows = MenuAdapter(items)

    override fun getItemCount() = rows.itemCount

    override fun getItemViewType(position: Int) = rows.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RowHolder, position: Int) = rows.onBindViewHolder(holder, position)
}
