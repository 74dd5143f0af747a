/*
 * Holds a query string, which must be passed, with an id that defaults to null.
 */
package ua.solmemex.vkapi2.objects.music

data class CachedSearchQuery(
    var id: Int? = null,
    var query: String?
)
