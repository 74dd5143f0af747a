package unnamed

import ua.solmemex.catalogkit.objects.Catalog2Response
import ua.solmemex.catalogkit.objects.seals.Catalog2Block
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/**
 * A catalog v2 reply made ready to show: the blocks of its section (or of the catalog's default
 * section), and its tracks, playlists and artists by the ids the blocks name them with.
 */
class Catalog2Items(response: Catalog2Response) {
    @JvmField
    val blocks: List<Catalog2Block> = (response.section
        ?: response.catalog?.let { c -> c.sections.firstOrNull { it.id == c.defaultSection } ?: c.sections.firstOrNull() })
        ?.blocks ?: emptyList()

    @JvmField
    val tracks: Map<String, AudioTrack> = response.audios.orEmpty().associateBy { it.stringIdLite }

    @JvmField
    val playlists: Map<String, AudioPlaylist> = response.playlists.orEmpty().associateBy { "${it.ownerId}_${it.id}" }

    @JvmField
    val artists: Map<String, CatalogArtist> = response.artists.orEmpty().filter { it.id != null }.associateBy { it.id!! }

    /** The tracks of a block, in its order; ids with no track in the reply are left out. */
    fun tracksOf(block: Catalog2Block): List<AudioTrack> = block.audios.orEmpty().mapNotNull { tracks[it] }

    fun playlistsOf(block: Catalog2Block): List<AudioPlaylist> = block.playlists.orEmpty().mapNotNull { playlists[it] }

    fun artistsOf(block: Catalog2Block): List<CatalogArtist> = block.artists.orEmpty().mapNotNull { artists[it] }
}
