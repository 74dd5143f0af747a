/*
 * Holds the list of search sections found under the JSON key sections.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GASearchResponse(
    val sections: List<GASearchSection>
)
