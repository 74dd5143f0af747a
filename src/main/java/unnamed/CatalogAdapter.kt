package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ua.solmemex.vkxreborn.fragments.catalog.CatalogAudioListSectionFragment
import ua.solmemex.vkxreborn.fragments.catalog.CatalogPlaylistsSectionFragment
import ua.solmemex.vkxreborn.fragments.catalog.CatalogSuggestionSectionFragment
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment
import ua.solmemex.vkxreborn.fragments.search.DefinedSearchFragment

/**
 * Catalog blocks (a search result or a section): each block's title, then its tracks (a tap plays
 * the block from there), playlists (a tap opens one; a long press on either opens its sheet) and
 * suggestions (a tap searches for one).
 * [extra] is shown when there are no blocks: the "nothing found" line while it is [EmptyPlaceholder].
 */
/** The "show all" screen of a block that has more than it shows: by what the block holds. */
fun section(block: CatalogBlock): Fragment = when {
    block.audios != null -> CatalogAudioListSectionFragment().apply { sectionId = block.id!!; title = block.title ?: "" }
    block.playlists != null -> CatalogPlaylistsSectionFragment().apply { sectionId = block.id!!; title = block.title ?: "" }
    else -> CatalogSuggestionSectionFragment().apply { sectionId = block.id!!; title = block.title ?: "" }
}

class CatalogAdapter(
    private val items: List<CatalogBlock>,
    private val profiles: List<VKProfile>,
    @JvmField var extra: Any?,
    private val large: Boolean
) : RecyclerView.Adapter<RowHolder>() {

    constructor(items: List<CatalogBlock>, profiles: List<VKProfile>, large: Boolean) : this(items, profiles, EmptyPlaceholder, large)

    private fun rows(): List<Any> = items.flatMap { block ->
        listOf<Any>(block) + (block.audios ?: emptyList()) + (block.playlists ?: emptyList()) + (block.suggestions ?: emptyList())
    }

    override fun getItemCount() = rows().size.let { if (it == 0) 1 else it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val rows = rows()
        holder.itemView.setOnLongClickListener(null)
        if (rows.isEmpty()) {
            val text = if (extra === EmptyPlaceholder || extra == null) holder.itemView.context.getString(R.string.nothing_found) else extra.toString()
            holder.bind(text, null, null)
            return
        }
        when (val row = rows[position]) {
            is CatalogBlock -> holder.bind(row.title, row.subtitle, if (row.nextFrom == null || row.id == null) null else View.OnClickListener {
                (it.context as AppActivity).open(section(row))
            })
            is ua.solmemex.vkapi2.objects.music.AudioTrack -> {
                val block = items.first { it.audios?.contains(row) == true }
                val tracks = block.audios!!
                holder.bind(row.title, row.artist) {
                    PlayerController.play(tracks, tracks.indexOf(row), true, TrackInfo(TrackSource.CATALOG, profiles, block.title, 0))
                }
                holder.itemView.setOnLongClickListener(ActionSheets.trackLongClick(row))
            }
            is ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist -> {
                holder.bind(row.title, row.subtitle) {
                    (it.context as AppActivity).open(PlaylistRebornFragment().setArgs(row.ownerId, row.id, row.accessKey))
                }
                holder.itemView.setOnLongClickListener(ActionSheets.playlistLongClick(row, ""))
            }
            is ua.solmemex.vkapi2.objects.music.SmartSuggestion -> holder.bind(row.title, row.subtitle) {
                (it.context as AppActivity).open(DefinedSearchFragment().apply { query = row.title ?: "" })
            }
        }
    }
}
