/*
 * Describes one catalog theme; author is the only property that may be null.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EngineTheme(
    val id: Int,
    val name: String,
    val author: String?,
    val group: String,
    val light: Boolean,
    val assoc_accent: Int,
    val theme_attrs: Map<String, String>,
    val preview: EngineThemePreview
)
