/*
 * Holds one block of a music catalog response, as parsed by Moshi. Its content lists, such as
 * audios, playlists, videos and albums, are all nullable. `@Json` maps the snake_case keys
 * `next_from` and `extended_playlists` onto camelCase properties.
 */
package ua.solmemex.vkapi2.objects.music.catalog

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.SmartSuggestion
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.ExtendedAudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkapi2.objects.video.VKVideo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds a dedicated adapter for this class. Every property after `source` has a null
 * default, so a key missing from the JSON leaves that property null. `count` is a non-null `Int`,
 * so it must be present.
 */
@JsonClass(generateAdapter = true)
data class CatalogBlock(
        @JvmField val title: String?,
        @JvmField val subtitle: String?,
        @JvmField val type: String?,
        @JvmField val count: Int,
        @JvmField val source: String?,
        @JvmField val id: String? = null,
        @JvmField @Json(name = "next_from") val nextFrom: String? = null,
        @JvmField val audios: List<AudioTrack>? = null,
        @JvmField val playlists: List<AudioPlaylist>? = null,
        @JvmField val items: List<CustomCatalogBlockItem>? = null,
        @JvmField @Json(name = "extended_playlists") val extendedPlaylists: List<ExtendedAudioPlaylist>? = null,
        @JvmField val suggestions: List<SmartSuggestion>? = null,
        @JvmField val playlist: AudioPlaylist? = null,
        @JvmField val artist: CatalogArtist? = null,
        @JvmField val videos: List<VKVideo>? = null,
        @JvmField val albums: List<AudioAlbum>? = null
) {
        /** What the screen shows after the last block of a search; set by the app, not sent by the API. */
        @JvmField
        @Transient
        var extra: Any? = null
}
