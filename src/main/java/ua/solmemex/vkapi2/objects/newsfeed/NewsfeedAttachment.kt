/*
 * Holds one newsfeed attachment as a type string plus optional payload fields, and parse turns it
 * into an AttachmentItem by pairing the type with its own payload field.
 */
package ua.solmemex.vkapi2.objects.newsfeed

import com.squareup.moshi.Json
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

import vkx.AttachmentItem
import vkx.ArtistAttachment
import vkx.AudioAttachment
import vkx.AudioPlaylistAttachment
import vkx.PodcastAttachment
import vkx.UnknownAttachment

/**
 * parse reads only the field named by type, so other set fields are ignored: with type "audio",
 * audio null and podcast set, the result is UnknownAttachment("audio").
 */
data class NewsfeedAttachment(
    @JvmField val type: String?,
    @JvmField val audio: AudioTrack? = null,
    @JvmField val podcast: AudioTrack? = null,
    @JvmField val link: ArtistLink? = null,
    @JvmField @Json(name = "audio_playlist") val audioPlaylist: AudioPlaylist? = null,
    @JvmField val artist: CatalogArtist? = null
) {
    /**
     * A recognised type whose matching field is null becomes UnknownAttachment, as does a null or
     * unlisted type; matching is exact, so differing case also falls through.
     */
    fun parse(): AttachmentItem = when (type) {
        "audio" -> if (audio != null) {
            // audio is a val checked just above, so Kotlin smart-casts it to non-null here.
            AudioAttachment(audio)
        } else UnknownAttachment(type)
        "podcast" -> if (podcast != null) {
            // Podcast payloads are also AudioTrack, so only the type string separates
            // PodcastAttachment from AudioAttachment.
            PodcastAttachment(podcast)
        } else UnknownAttachment(type)
        "audio_playlist" -> if (audioPlaylist != null) {
            AudioPlaylistAttachment(audioPlaylist)
        } else UnknownAttachment(type)
        "artist" -> if (artist != null) {
            ArtistAttachment(artist)
        } else UnknownAttachment(type)
        else -> UnknownAttachment(type)
    }
}
