/*
 * Holds a block of music statistics decoded from JSON. It has an optional time value and up to
 * three artists and three tracks, all nullable. It derives ordered lists that drop absent entries
 * and a flag for when nothing at all is present.
 */
package ua.solmemex.vkapi2.objects.special


import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist


@JsonClass(generateAdapter = true)
class NYResponse25(
    @Json(name = "music_timespent")
    val timeSpent: Int?,
    @Json(name = "music_best_artist_1")
    val bestArtist1 : CatalogArtist?,
    @Json(name = "music_best_artist_2")
    val bestArtist2: CatalogArtist?,
    @Json(name = "music_best_artist_3")
    val bestArtist3: CatalogArtist?,
    @Json(name = "music_best_track_1")
    val bestTrack1: AudioTrack?,
    @Json(name = "music_best_track_2")
    val bestTrack2: AudioTrack?,
    @Json(name = "music_best_track_3")
    val bestTrack3: AudioTrack?
) {
    /**
     * listOfNotNull keeps slot order and skips nulls, so if only bestArtist2 is set, the list is
     * that one artist.
     */
    @Transient
    val bestArtists = listOfNotNull(bestArtist1, bestArtist2, bestArtist3)

    @Transient
    val bestTracks = listOfNotNull(bestTrack1, bestTrack2, bestTrack3)

    // True when the response carries no statistics at all
    @Transient
    val isEmpty = (timeSpent == null && bestArtists.isEmpty() && bestTracks.isEmpty())
}
