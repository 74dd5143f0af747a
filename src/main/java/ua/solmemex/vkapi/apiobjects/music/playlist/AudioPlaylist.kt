package ua.solmemex.vkapi.apiobjects.music.playlist

import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import ua.solmemex.vkapi.apiobjects.music.Genre
import ua.solmemex.vkapi.apiobjects.music.playlist.metadata.FollowedMetadata
import ua.solmemex.vkapi.apiobjects.music.playlist.metadata.MainArtist
import ua.solmemex.vkapi.apiobjects.music.playlist.metadata.OriginalPlaylist
import ua.solmemex.vkapi.apiobjects.music.playlist.thumb.AlbumThumb

data class AudioPlaylist(
    val id: Int,
    val owner_id: Int,
    var title: String?,
    val description: String?,
    val count: Int,
    val followers: Int,
    val year: Int?,
    val plays: Int,
    val create_time: Int,
    val photo: AlbumThumb?,
    val thumbs: List<AlbumThumb>?,
    val original: OriginalPlaylist?,
    val access_key: String?,
    val album_type: String?,
    val main_artists: List<MainArtist>?,
    val genres: List<Genre>?,
    val audios: List<AudioTrack>?,

    var subtitle: String?,
    var is_following: Boolean?,

    val followed: FollowedMetadata?
) {
    /**
     * The followed copy's ids are preferred; without one, this playlist's own ids stand.
     */
    val followedId: Int
        get() = if (followed != null) {
            followed.playlist_id
        } else {
            id
        }

    val followedOwner: Int
        get() = if (followed != null) {
            followed.owner_id
        } else {
            owner_id
        }

    val hasMainArtists: Boolean
        get() = !(main_artists == null || main_artists.isEmpty())
    val hasThumb: Boolean
        get() = thumbs != null || photo != null

    /**
     * Reads photo only; thumbs are ignored here.
     */
    val image: String?
        get() = if (photo != null) photo.photo_300 else null

    val mainArtist: MainArtist?
        get() = if (main_artists != null && !main_artists.isEmpty()) {
            main_artists[0]
        } else {
            null
        }

    /**
     * The original's key wins only when non-null; otherwise this playlist's key is returned, even
     * though readyId still points at the original.
     */
    val readyAccessKey: String?
        get() {
            if (original != null) {
                val original_access_key = original.access_key
                if (original_access_key != null) {
                    return original_access_key
                }
            }
            return access_key
        }

    val readyId: Int
        get() = if (original != null) {
            original.playlist_id
        } else {
            id
        }

    val readyOwnerId: Int
        get() = if (original != null) {
            original.owner_id
        } else {
            owner_id
        }

    /**
     * Example: owner_id 5, id 7, access_key "ab" gives "5_7/ab"; a null or empty key gives "5_7".
     * It always uses this playlist's own ids, never the original's.
     */
    val stringId: String
        get() = owner_id.toString() + "_" + id + if (access_key == null || access_key.isEmpty()) "" else "/$access_key"

    /**
     * When thumbs is present it takes priority over photo, and only its first entry is read.
     */
    val thumb: String?
        get() = if (thumbs != null) thumbs[0].photo_600 else photo?.photo_600
}
