/*
 * Catalog group record with a required string id and name.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EngineCatalogGroup(
    val id: String,
    val name: String
)
