/*
 * Holds the parsed theme catalog: a version, default preferences, themes, accents and two group
 * lists, all required when read.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EngineDefaults(
    val version: Int,
    val defaults: EngineDefaultPreferences,
    val themes: List<EngineTheme>,
    val accents: List<EngineAccent>,
    val catalog_groups_themes: List<EngineCatalogGroup>,
    val catalog_groups_accents: List<EngineCatalogGroup>
)
