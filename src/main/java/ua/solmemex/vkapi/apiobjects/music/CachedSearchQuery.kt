/*
 * Holds a mutable search query string with an optional id.
 */
package ua.solmemex.vkapi.apiobjects.music

data class CachedSearchQuery(
        var id: Int? = null,
        var query: String?
)
