package ua.solmemex.catalogkit.objects.seals

import com.squareup.moshi.Json
import ua.solmemex.catalogkit.objects.banner.Catalog2BannerClickAction

/**
 * One block of a catalog section: how it is laid out, what kind of items it holds ([dataType]:
 * "music_audios", "music_playlists", "music_artists", "none") and their ids, and its buttons.
 */
data class Catalog2Block(
    @JvmField val id: String = "",
    @JvmField @Json(name = "data_type") val dataType: String? = null,
    @JvmField val layout: Catalog2Layout = Catalog2Layout(),
    @JvmField val buttons: List<Catalog2Button>? = null,
    @JvmField @Json(name = "audios_ids") val audios: List<String>? = null,
    @JvmField @Json(name = "playlists_ids") val playlists: List<String>? = null,
    @JvmField @Json(name = "artists_ids") val artists: List<String>? = null,
    @JvmField @Json(name = "next_from") val nextFrom: String? = null
)

/** The block's layout: its name ("triple_stacked_slider", "music_chart_triple_stacked_slider", ...) and heading. */
data class Catalog2Layout(
    @JvmField val name: String = "",
    @JvmField val title: String? = null,
    @JvmField val subtitle: String? = null
)

/** A block's button; "show all" carries the section it opens. */
data class Catalog2Button(
    @JvmField val title: String? = null,
    @JvmField @Json(name = "section_id") val sectionId: String? = null,
    @JvmField val action: Catalog2BannerClickAction? = null
)
