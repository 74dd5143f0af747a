/*
 * Stats wrapper whose single pageviews count may be null.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeniusSongStats(
    val pageviews: Long?
)
