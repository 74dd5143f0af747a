package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.users.VKProfile

/** Rows of people or groups, by name. */
class ProfileAdapter(private val items: List<VKProfile>) : RecyclerView.Adapter<RowHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(items[position].getFullName(), null, null)
}
