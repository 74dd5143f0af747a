package ua.solmemex.vkapi2.objects.music.catalog

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.SmartSuggestion
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.ExtendedAudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkapi2.objects.video.VKVideo

import unnamed.bu658u617u64f

/**
 * Only count is required and non-null; every list and nested object defaults to null, so each
 * block carries just what its type fills, and readers must null-check each field.
 */
@bu658u617u64f(generateAdapter = true)
data class CatalogBlock(
        val title: String?,
        val subtitle: String?,
        val type: String?,
        val count: Int,
        val source: String?,
        val id: String? = null,
        val next_from: String? = null,
        val audios: List<AudioTrack>? = null,
        val playlists: List<AudioPlaylist>? = null,
        val items: List<CustomCatalogBlockItem>? = null,
        val extended_playlists: List<ExtendedAudioPlaylist>? = null,
        val suggestions: List<SmartSuggestion>? = null,
        val playlist: AudioPlaylist? = null,
        val artist: CatalogArtist? = null,
        val videos: List<VKVideo>? = null,
        val albums: List<AudioAlbum>? = null
)
