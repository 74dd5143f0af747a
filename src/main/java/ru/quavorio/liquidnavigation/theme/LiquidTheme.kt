/*
 * Holds a named theme whose colors arrive as a map from names to hex strings and turns them, once,
 * into a SparseIntArray keyed by integer ids. The lazy parsedColors block requires
 * cu651u65au657.isVip to be non-null, fills the array from its applovin entries and then its
 * license entries, and adds fallbacks copied or derived from android.R.attr.windowBackground.
 * applyConfig writes a map built from that cached array back into colors.
 */
package ru.quavorio.liquidnavigation.theme

import android.graphics.Color
import android.util.SparseIntArray
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ua.solmemex.vkx.R
import unnamed.cu615u659u6e2
import unnamed.cu617u614u65d
import unnamed.cu651u65au657
import unnamed.cu657u6dbu617

@JsonClass(generateAdapter = true)
data class LiquidTheme internal constructor(
        val id: String,
        val name: String,
        val author: String,
        @Json(name = "dark") val isDark: Boolean = true,
        @Json(name = "engine_version") val engineVersion: Int = 1,
        var colors: Map<String, String> = mapOf()
) {
    companion object {
        @JvmField
        val DEFAULT = LiquidTheme(
                id = "vkx_predefined_theme",
                name = "Default",
                author = "ThemeMaker"
        )
    }

    /**
     * Computed on first access only, so replacing colors afterwards, as applyConfig does, does not
     * rebuild the array.
     */
    val parsedColors = lazy {
        // A key with and without the prefix counts as one name; if both forms exist, mapKeys keeps
        // whichever comes later in iteration.
        val colors = colors.mapKeys { it.key.removePrefix("re.sova.five:") }

        cu651u65au657.isVip?.run {
            val array = SparseIntArray()

            for (pair in applovin) {
                // A value Color.parseColor rejects, or a key that fails toInt, is logged and
                // skipped without stopping the loop.
                try {
                    val value = colors[pair.value] ?: continue
                    array.put(pair.key.toInt(), Color.parseColor("#$value"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            for (pair in license) {
                try {
                    val value = colors[pair.value] ?: continue
                    val key = pair.key.toInt()

                    // Entries set by the applovin loop win, so an id listed in both keeps the
                    // first loop's color.
                    if (array.indexOfKey(key) < 0) {
                        array.put(key, Color.parseColor("#$value"))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Fall back to the window background where a background color is missing
            if (array.indexOfKey(R.attr.tabbar_background) < 0 && array.indexOfKey(android.R.attr.windowBackground) >= 0) {
                array.put(R.attr.tabbar_background, array.get(android.R.attr.windowBackground))
            }

            if (array.indexOfKey(R.attr.bg_primary) < 0 && array.indexOfKey(android.R.attr.windowBackground) >= 0) {
                val int = array.get(android.R.attr.windowBackground)
                // Which of purchase or tapsense is applied, each with 0.1f, depends on whether
                // cu657u6dbu617.appmetrica of the window background exceeds 0.5.
                array.put(R.attr.bg_primary, if (cu657u6dbu617.appmetrica(int) > 0.5) cu617u614u65d.purchase(int, 0.1f) else cu617u614u65d.tapsense(int, 0.1f))
            }

            val windowBackground = array.indexOfKey(android.R.attr.windowBackground)
            val backgroundPrimary = array.indexOfKey(R.attr.bg_primary)
            val backgroundPrimaryDeprecated = array.indexOfKey(R.attr.tabbar_background)

            cu615u659u6e2.Signature(array, array.get(R.attr.global_accent), !isDark)

            array
        } ?: throw IllegalStateException("EditorConfig is not configured!")
    }

    fun sparseColors(): SparseIntArray {
        return parsedColors.value
    }

    fun applyConfig() {
        // If isVip is null the safe call never evaluates sparseColors, so nothing is thrown and
        // colors stays unchanged.
        colors = cu651u65au657.isVip?.applovin(sparseColors()) ?: return
    }
}
