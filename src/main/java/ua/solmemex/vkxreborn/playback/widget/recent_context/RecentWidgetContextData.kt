/*
 * Holds title, subtitle, internal link and image URL as four required non-null strings, serialized
 * through Moshi.
 */
package ua.solmemex.vkxreborn.playback.widget.recent_context

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentWidgetContextData(
    val title: String,
    val subTitle: String,
    val internalLink: String,
    val imageUrl: String
)
