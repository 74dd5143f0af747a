/*
 * Holds one required string, plain, which Moshi maps to and from JSON.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeniusLyricsRoot(
    val plain: String
)
