package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.catalogkit.fragments.Catalog2Fragment
import ua.solmemex.catalogkit.fragments.Catalog2SectionFragment
import ua.solmemex.catalogkit.objects.Catalog2Response
import ua.solmemex.catalogkit.objects.seals.Catalog2Block
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment

/**
 * A catalog v2 reply as rows. [CatalogType.FULL_CATALOG]: each block's heading (a tap on it opens
 * the section of its "show all" button), then its tracks
 * (a tap plays the block from there), playlists (a tap opens one) and artists (a tap opens the
 * artist's catalog). The other types list only the tracks (a chart numbered) or the playlists.
 */
class Catalog2Adapter(private val type: CatalogType) : RecyclerView.Adapter<RowHolder>() {

    /** The same, called with a Kotlin default-arguments mask (bit 1: the type, FULL_CATALOG). */
    constructor(type: CatalogType?, mask: Int) : this(if (mask and 1 != 0) CatalogType.FULL_CATALOG else type!!)

    @JvmField
    var response: Catalog2Response? = null

    @JvmField
    var items: Catalog2Items? = null

    /** Each row with the block it belongs to. */
    private fun rows(): List<Pair<Catalog2Block, Any>> {
        val data = items ?: return emptyList()
        return data.blocks.flatMap { block ->
            when (type) {
                CatalogType.AUDIO_LIST, CatalogType.AUDIO_LIST_CHART -> data.tracksOf(block)
                CatalogType.PLAYLIST_LIST -> data.playlistsOf(block)
                CatalogType.FULL_CATALOG -> (if (block.layout.title.isNullOrEmpty()) emptyList<Any>() else listOf<Any>(block)) +
                    data.tracksOf(block) + data.playlistsOf(block) + data.artistsOf(block)
            }.map { block to it }
        }
    }

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val rows = rows()
        val (block, row) = rows[position]
        when (row) {
            is Catalog2Block -> {
                val section = row.buttons?.firstOrNull { it.sectionId != null }?.sectionId
                holder.bind(row.layout.title, row.layout.subtitle, if (section == null) null else View.OnClickListener {
                    (it.context as AppActivity).open(Catalog2SectionFragment.newInstance(section, row.dataType ?: "", row.layout.name))
                })
            }
            is AudioTrack -> {
                val tracks = if (type == CatalogType.FULL_CATALOG) items!!.tracksOf(block) else rows.map { it.second }.filterIsInstance<AudioTrack>()
                val index = tracks.indexOf(row)
                holder.bind(if (type == CatalogType.AUDIO_LIST_CHART) "${index + 1}. ${row.title}" else row.title, row.artist) {
                    PlayerController.play(tracks, index, true, TrackInfo(TrackSource.CATALOG, response?.profiles, block.layout.title, 0))
                }
            }
            is AudioPlaylist -> holder.bind(row.title, row.subtitle ?: row.mainArtist?.name) {
                (it.context as AppActivity).open(PlaylistRebornFragment().setArgs(row.ownerId, row.id, row.accessKey))
            }
            is CatalogArtist -> holder.bind(row.name, null) {
                (it.context as AppActivity).open(Catalog2Fragment.forArtist(row.id ?: ""))
            }
        }
    }
}
