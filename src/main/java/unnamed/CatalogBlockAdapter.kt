/*
 * Shows catalog blocks of suggestions as a flat list of rows, each block followed by its
 * suggestions. Every count and bind rebuilds that list from items, so positions follow the current
 * blocks. A block row has no tap action, and a tap on a suggestion row opens a search for its
 * title.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.search.DefinedSearchFragment

/** Blocks of suggestions: each block's title, then its suggestions; a tap searches the catalog for one. */
class CatalogBlockAdapter(
    private val items: List<CatalogBlock>,
    private val profiles: List<VKProfile>,
    private val large: Boolean
) : RecyclerView.Adapter<RowHolder>() {

    private fun rows(): List<Any> = items.flatMap { listOf<Any>(it) + (it.suggestions ?: emptyList()) }

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A suggestion whose title is null searches for an empty string.
        when (val row = rows()[position]) {
            is CatalogBlock -> holder.bind(row.title, row.subtitle, null)
            is ua.solmemex.vkapi2.objects.music.SmartSuggestion -> holder.bind(row.title, row.subtitle) {
                (it.context as AppActivity).open(DefinedSearchFragment().apply { query = row.title ?: "" })
            }
        }
    }
}
