/*
 * A sealed set of attachment kinds, so a when over AttachmentItem can cover each subclass; each
 * kind wraps one parsed object, except UnknownAttachment, which keeps only a nullable type string.
 */
package vkx

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** One attachment of a post, by its kind. */
sealed class AttachmentItem

class AudioAttachment(@JvmField val track: AudioTrack) : AttachmentItem()

class PodcastAttachment(@JvmField val episode: AudioTrack) : AttachmentItem()

class AudioPlaylistAttachment(@JvmField val playlist: AudioPlaylist) : AttachmentItem()

class ArtistAttachment(@JvmField val artist: CatalogArtist) : AttachmentItem()

class UnknownAttachment(@JvmField val type: String?) : AttachmentItem()
