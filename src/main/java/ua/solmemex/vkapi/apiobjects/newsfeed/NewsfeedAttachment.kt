package ua.solmemex.vkapi.apiobjects.newsfeed

import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import ua.solmemex.vkapi.apiobjects.music.catalog.CatalogArtist
import ua.solmemex.vkapi.apiobjects.music.playlist.AudioPlaylist

import vkx.AttachmentItem
import vkx.ArtistAttachment
import vkx.AudioAttachment
import vkx.AudioPlaylistAttachment
import vkx.PodcastAttachment
import vkx.UnknownAttachment

data class NewsfeedAttachment(
    val type: String?,
    val audio: AudioTrack?,
    val podcast: AudioTrack?,
    val link: ArtistLink?,
    val audio_playlist: AudioPlaylist?,
    val artist: CatalogArtist?
) {
    /**
     * A recognised type whose matching field is null becomes UnknownAttachment, as does a null or
     * unlisted type; matching is exact, so differing case also falls through.
     */
    fun parse(): AttachmentItem = when (type) {
        "audio" -> if (audio != null) {
            AudioAttachment(audio)
        } else UnknownAttachment(type)
        "podcast" -> if (podcast != null) {
            PodcastAttachment(podcast)
        } else UnknownAttachment(type)
        "audio_playlist" -> if (audio_playlist != null) {
            AudioPlaylistAttachment(audio_playlist)
        } else UnknownAttachment(type)
        "artist" -> if (artist != null) {
            ArtistAttachment(artist)
        } else UnknownAttachment(type)
        else -> UnknownAttachment(type)
    }
}
