/*
 * Pair of required integers, primary and secondary, decoded from JSON.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EngineDefaultPreferences(
    val primary: Int,
    val secondary: Int
)
