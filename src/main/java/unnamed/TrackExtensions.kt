/*
 * Null-safe shortcuts on a track: a missing album, thumb or artist list counts as no cover, zero
 * artists or an empty list.
 */
package unnamed

import android.net.Uri
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist

fun AudioTrack.hasCover(): Boolean = album?.thumb?.photo600 != null

fun AudioTrack.coverUri(): Uri = Uri.parse(BundleBuilder.coverUrl(this))

fun AudioTrack.artistCount(): Int = mainArtists?.size ?: 0

fun AudioTrack.artistEntries(): List<MainArtist> = mainArtists ?: emptyList()
