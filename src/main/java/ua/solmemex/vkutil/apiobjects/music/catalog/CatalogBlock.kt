/*
 * Describes one catalog block: title, subtitle, type, count and source are never null, while the
 * id, the content lists and the single playlist or artist are nullable, so one block can carry any
 * mix of them.
 */
package ua.solmemex.vkutil.apiobjects.music.catalog

import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import ua.solmemex.vkutil.apiobjects.music.SmartSuggestion
import ua.solmemex.vkutil.apiobjects.music.playlist.AudioPlaylist
import ua.solmemex.vkutil.apiobjects.music.playlist.ExtendedAudioPlaylist

data class CatalogBlock(
    val title: String, val subtitle: String, val type: String, val count: Int, val source: String, val id: String?,
    val next_from: String?, val audios: List<AudioTrack>?, val playlists: List<AudioPlaylist>?, val items: List<CustomCatalogBlockItem>?,
    val extended_playlists: List<ExtendedAudioPlaylist>?, val suggestions: List<SmartSuggestion>?, val playlist: AudioPlaylist?,
    val artist: CatalogArtist?
)
