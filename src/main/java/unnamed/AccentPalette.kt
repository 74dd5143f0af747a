/*
 * Defines the selectable accent colours in six fixed groups and keeps the chosen one by title
 * under "app_accent" in the app's shared preferences. select() writes the title, and current()
 * reads it back and searches every group in order. Each accent is also a CatalogItem, so pickers
 * can show a group once toSparseArray has keyed it by list position.
 */
package unnamed

import android.graphics.Color
import android.util.SparseArray

/** An accent colour; the one in use is saved as "app_accent". */
class AccentPalette(@JvmField val accentTitle: String, @JvmField val color: Int) : CatalogItem {
    override val itemTitle: String get() = accentTitle
    override val itemColor: Int get() = color
    val accentColor: Int get() = color

    companion object {
        /**
         * Color.parseColor throws on a malformed string, and these lists are built as soon as the
         * companion first loads.
         */
        private fun of(vararg accents: Pair<String, String>) = accents.map { AccentPalette(it.first, Color.parseColor(it.second)) }

        private val PALETTES = listOf(
            of("Blue" to "#1E88E5", "Red" to "#E53935", "Green" to "#43A047", "Orange" to "#FB8C00"),
            of("Indigo" to "#3949AB", "Purple" to "#8E24AA", "Teal" to "#00897B"),
            of("iOS Blue" to "#007AFF", "iOS Pink" to "#FF2D55", "iOS Green" to "#34C759"),
            of("Q Blue" to "#1A73E8", "Q Cinnamon" to "#AF6050", "Q Ocean" to "#0D7377"),
            of("XMB Gold" to "#C9A227", "XMB Violet" to "#6A4C93"),
            of("Solarized Yellow" to "#B58900", "Solarized Cyan" to "#2AA198", "Solarized Magenta" to "#D33682")
        )

        @JvmStatic
        fun current(): AccentPalette {
            val title = AppPrefs.preferences.getString("app_accent", null)
            // Titles must match exactly; an unset or unknown title falls back to PALETTES[0][0],
            // the "Blue" entry.
            return PALETTES.flatten().firstOrNull { it.accentTitle == title } ?: PALETTES[0][0]
        }

        /** Keeps [accent] as the one in use. */
        @JvmStatic
        fun select(accent: AccentPalette) {
            AppPrefs.preferences.edit().putString("app_accent", accent.accentTitle).apply()
        }

        @JvmStatic fun palette0() = PALETTES[0]
        @JvmStatic fun palette1() = PALETTES[1]
        @JvmStatic fun palette2() = PALETTES[2]
        @JvmStatic fun palette3() = PALETTES[3]
        @JvmStatic fun palette4() = PALETTES[4]
        @JvmStatic fun palette5() = PALETTES[5]

        @JvmStatic
        fun toSparseArray(accents: List<AccentPalette>): SparseArray<CatalogItem> =
            SparseArray<CatalogItem>().apply { accents.forEachIndexed { i, accent -> put(i, accent) } }
    }
}
