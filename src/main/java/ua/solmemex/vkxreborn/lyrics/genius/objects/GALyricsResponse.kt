/*
 * Wraps one GeniusSong that is held under the JSON key song.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GALyricsResponse(
    val song: GeniusSong
)
