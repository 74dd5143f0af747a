/*
 * Groups a playlist with an optional title and subtitle, each nullable.
 */
package ua.solmemex.vkapi.apiobjects.music.playlist

data class ExtendedAudioPlaylist(
    val playlist: AudioPlaylist?,
    val title: String?,
    val subtitle: String?
)
