/*
 * Pairs a required integer genre id with a name that may be null.
 */
package ua.solmemex.vkapi2.objects.music

data class Genre (
        val id: Int,
        val name: String?
)
