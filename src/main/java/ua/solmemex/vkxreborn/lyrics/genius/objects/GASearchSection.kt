/*
 * Holds a section's type string and its list of search hits.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GASearchSection(
    val type: String,
    val hits: List<GASearchHit>
)
