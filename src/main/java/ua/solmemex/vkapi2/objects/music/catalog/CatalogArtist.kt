/*
 * Describes an artist with optional photos and picks the widest photo's URL.
 */
package ua.solmemex.vkapi2.objects.music.catalog

data class CatalogArtist (
        val name: String?,
        val id: String?,
        val domain: String?,
        val photo: List<CustomCatalogBlockItemPhoto>?
){
    /**
     * Keeps the first strictly widest photo, so widths 100, 300, 300 return the first 300; gives
     * "" when photo is null, no width exceeds zero, or the winner's url is null.
     */
    fun getHighestPhoto(): String {
        var maxSize = 0
        var maxTitle = ""
        photo?.forEach {
            if (it.width > maxSize) {
                maxSize = it.width
                maxTitle = it.url ?: ""
            }
        }
        return maxTitle
    }
}
