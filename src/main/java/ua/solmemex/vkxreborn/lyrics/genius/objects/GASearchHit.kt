/*
 * Wraps one GeniusSong that is held under the JSON key result.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GASearchHit(
    val result: GeniusSong
)
