/*
 * Accent entry with a numeric id, a name, a hex string and a group, all required.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EngineAccent(
    val id: Int,
    val name: String,
    val hex: String,
    val group: String
)
