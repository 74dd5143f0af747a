/*
 * Holds two string fields, bg and primary, that are read from and written to JSON.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EngineThemePreview(
    val bg: String,
    val primary: String,
)
