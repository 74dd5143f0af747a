/*
 * Models an audio playlist with its counts, owner, optional thumbnails, original source, access
 * key and main artists. The two helpers read main_artists so callers need not repeat the null and
 * empty checks.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist

import ua.solmemex.vkutil.apiobjects.music.playlist.metadata.MainArtist
import ua.solmemex.vkutil.apiobjects.music.playlist.metadata.OriginalPlaylist
import ua.solmemex.vkutil.apiobjects.music.playlist.thumb.AlbumThumb

data class AudioPlaylist(
    val id: Int,
    val owner_id: Int,
    val title: String,
    val description: String?,
    val count: Int,
    val followers: Int,
    val plays: Int,
    val create_time: Int,
    val photo: AlbumThumb?,
    val thumbs: List<AlbumThumb>?,
    val original: OriginalPlaylist?,
    val access_key: String?,
    val album_type: String,
    val main_artists: List<MainArtist>?,
    val subtitle: String?
) {
    /**
     * False both when main_artists is null and when it is an empty list.
     */
    val hasMainArtists: Boolean get() = main_artists != null && main_artists.isNotEmpty()
    /**
     * Returns the first artist or null, so an empty list gives null rather than an index
     * exception.
     */
    fun getMainArtist() = if (main_artists == null || main_artists.isEmpty()) null else main_artists[0]
}
