/*
 * Holds a suggestion's title, subtitle, type and context as nullable strings.
 */
package ua.solmemex.vkapi2.objects.music

data class SmartSuggestion (
        val title: String?,
        val subtitle: String?,
        val type: String?,
        val context: String?
)
