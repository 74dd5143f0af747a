/*
 * Pairs an AudioPlaylist with its own non-null title and subtitle strings.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist

data class ExtendedAudioPlaylist(
    val playlist: AudioPlaylist,
    val title: String,
    val subtitle: String
)
