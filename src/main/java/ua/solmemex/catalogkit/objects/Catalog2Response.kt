package ua.solmemex.catalogkit.objects

import com.squareup.moshi.Json
import ua.solmemex.catalogkit.objects.seals.Catalog2Block
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile

/**
 * A catalog v2 reply: catalog.getAudio and catalog.getAudioArtist send the [catalog] (its sections,
 * the default one with its blocks), catalog.getSection one [section]. The blocks name their items
 * by id ("owner_id"_"id" for tracks and playlists); the items come beside them.
 */
data class Catalog2Response(
    @JvmField val catalog: Catalog2Catalog? = null,
    @JvmField val section: Catalog2Section? = null,
    @JvmField val audios: List<AudioTrack>? = null,
    @JvmField val playlists: List<AudioPlaylist>? = null,
    @JvmField val artists: List<CatalogArtist>? = null,
    @JvmField val profiles: List<VKProfile>? = null,
    @JvmField val groups: List<VKProfile>? = null
)

/** The sections of a catalog; only [defaultSection] comes with its blocks. */
data class Catalog2Catalog(
    @JvmField @Json(name = "default_section") val defaultSection: String? = null,
    @JvmField val sections: List<Catalog2Section> = emptyList()
)

/** A catalog section: its blocks, and the next_from of its next page when there is one. */
data class Catalog2Section(
    @JvmField val id: String = "",
    @JvmField val title: String = "",
    @JvmField val blocks: List<Catalog2Block>? = null,
    @JvmField @Json(name = "next_from") val nextFrom: String? = null
)
