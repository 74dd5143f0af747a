/*
 * Song record with a required id and optional lyrics and stats objects.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeniusSong(
    val id: Int,
    val lyrics: GeniusLyricsRoot?,
    val stats: GeniusSongStats?
)
