package unnamed

import android.net.Uri
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist

/** The track belongs to an album (one with an id). */
fun AudioTrack.hasAlbum(): Boolean = album?.id != null

fun AudioTrack.hasCover(): Boolean = album?.thumb?.photo600 != null

fun AudioTrack.coverUri(): Uri = Uri.parse(BundleBuilder.coverUrl(this))

fun AudioTrack.hasLyrics(): Boolean = lyricsId != null

fun AudioTrack.artistCount(): Int = mainArtists?.size ?: 0

fun AudioTrack.artistEntries(): List<MainArtist> = mainArtists ?: emptyList()

/** "owner_id_id", with "_access_key" when the track has one (the form audio.getById takes). */
fun AudioTrack.fullId(): String = BundleBuilder.trackKey(this)

/** The tracks as the app's model (audio.getById answers them so already). */
fun List<AudioTrack>.toAudioTracks(): List<AudioTrack> = this
