/*
 * Groups one catalog section's heading, source, count and paging cursor with whichever content it
 * carries, whether tracks, playlists, items, suggestions or an artist.
 */
package ua.solmemex.vkapi.apiobjects.music.catalog

import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import ua.solmemex.vkapi.apiobjects.music.SmartSuggestion
import ua.solmemex.vkapi.apiobjects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi.apiobjects.music.playlist.ExtendedAudioPlaylist

/**
 * Every content field is nullable and may be absent, so callers must check each one rather than
 * assume any is set.
 */
data class CatalogBlock(
        val title: String?,
        val subtitle: String?,
        val type: String?,
        val count: Int,
        val source: String?,
        val id: String?,
        val next_from: String?,
        val audios: List<AudioTrack>?,
        val playlists: List<AudioPlaylist>?,
        val items: List<CustomCatalogBlockItem>?,
        val extended_playlists: List<ExtendedAudioPlaylist>?,
        val suggestions: List<SmartSuggestion>?,
        val playlist: AudioPlaylist?,
        val artist: CatalogArtist?
)
