/*
 * Holds a yearly music summary decoded from JSON: two nullable counters, three ranked artists,
 * three ranked tracks and one track per season. The transient fields below are derived once, at
 * construction, from the constructor values, and the adapter reads and writes only the twelve
 * constructor values.
 */
package ua.solmemex.vkapi2.objects.special


import com.squareup.moshi.JsonClass
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist

@JsonClass(generateAdapter = true)
class NYResponse23(
    val timeSpent: Int?,
    val listenedTracksCount: Int?,

    val bestArtist1: CatalogArtist?,
    val bestArtist2: CatalogArtist?,
    val bestArtist3: CatalogArtist?,

    val bestTrack1: AudioTrack?,
    val bestTrack2: AudioTrack?,
    val bestTrack3: AudioTrack?,

    val bestTrackWinter: AudioTrack?,
    val bestTrackSpring: AudioTrack?,
    val bestTrackSummer: AudioTrack?,
    val bestTrackAutumn: AudioTrack?
) {
    /**
     * Positions keep the ranking (index 0 is bestArtist1), and null entries stay in the list
     * rather than being dropped.
     */
    @Transient val bestArtists = arrayListOf(bestArtist1, bestArtist2, bestArtist3)
    @Transient val bestTracks = arrayListOf(bestTrack1, bestTrack2, bestTrack3)

    /**
     * True only when both counters and all six ranked artists and tracks are null; the four
     * seasonal tracks are not checked, so an object holding only a winter track still counts as
     * empty.
     */
    @Transient val empty = (timeSpent == null && listenedTracksCount == null) && (bestArtists.all { it == null } && bestTracks.all { it == null })
}
