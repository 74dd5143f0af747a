/*
 * Models a playlist read from API JSON by Moshi. The @Json annotations map snake_case keys onto
 * the fields. Every constructor parameter has a default, so a missing key yields zero or null. The
 * computed getters choose between this playlist's own id, owner and access key and those in the
 * original or followed metadata. They also build a text id and pick cover image URLs.
 */
package ua.solmemex.vkapi2.objects.music.playlist

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.Genre
import ua.solmemex.vkapi2.objects.music.playlist.metadata.FollowedMetadata
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist
import ua.solmemex.vkapi2.objects.music.playlist.metadata.OriginalPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AlbumThumb
import com.squareup.moshi.Json

data class AudioPlaylist(
    @JvmField val id: Int = 0,
    @JvmField @Json(name = "owner_id") val ownerId: Int = 0,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField val count: Int = 0,
    @JvmField val followers: Int = 0,
    @JvmField val year: Int? = null,
    @JvmField val plays: Int = 0,
    @JvmField @Json(name = "create_time") val createTime: Int = 0,
    @JvmField val photo: AlbumThumb? = null,
    @JvmField val thumbs: List<AlbumThumb>? = null,
    @JvmField val original: OriginalPlaylist? = null,
    @JvmField @Json(name = "access_key") val accessKey: String? = null,
    @JvmField @Json(name = "album_type") val albumType: String? = null,
    @JvmField @Json(name = "main_artists") val artists: List<MainArtist>? = null,
    @JvmField val genres: List<Genre>? = null,
    @JvmField val audios: List<AudioTrack>? = null,

    @JvmField var subtitle: String? = null,
    @JvmField @Json(name = "is_following") var isFollowing: Boolean? = null,

    @JvmField val followed: FollowedMetadata? = null,
    /** Key of the playlist in the local cache; never sent by the API. */
    @JvmField @Transient var cacheKey: String? = null
) {
    /**
     * Uses followed.playlist_id when followed metadata is present and the playlist's own id
     * otherwise; followedOwner below applies the same rule to the owner.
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
            ownerId
        }

    /**
     * True only for a non-null, non-empty artists list.
     */
    val hasMainArtists: Boolean
        get() = !(artists == null || artists.isEmpty())
    /**
     * Still true when thumbs is an empty list, whereas thumb then falls back to photo.
     */
    val hasThumb: Boolean
        get() = thumbs != null || photo != null

    /**
     * Reads only photo at size 300 and ignores thumbs entirely.
     */
    val image: String?
        get() = if (photo != null) photo.photo300 else null

    val mainArtist: MainArtist?
        get() = if (artists != null && !artists.isEmpty()) {
            artists[0]
        } else {
            null
        }

    /**
     * The original's key is used only when it is non-null. Otherwise this playlist's key is
     * returned even if original exists, while readyId and readyOwnerId switch to original whenever
     * it is present.
     */
    val readyAccessKey: String?
        get() {
            if (original != null) {
                val original_access_key = original.access_key
                if (original_access_key != null) {
                    return original_access_key
                }
            }
            return accessKey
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
            ownerId
        }

    /**
     * Uses the playlist's own ids, not the ready ones. For example, ownerId -5, id 12 and
     * accessKey "k" give "-5_12/k", while a null or empty key gives "-5_12".
     */
    val stringId: String
        get() = ownerId.toString() + "_" + id + if (accessKey == null || accessKey.isEmpty()) "" else "/$accessKey"

    /**
     * When thumbs is present and non-empty it takes priority over photo, and only its first entry is read.
     */
    val thumb: String?
        get() = if (!thumbs.isNullOrEmpty()) thumbs[0].photo600 else photo?.photo600
}
