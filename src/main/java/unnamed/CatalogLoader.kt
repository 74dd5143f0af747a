package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock

/**
 * audio.getCatalog: the catalog's blocks; with a [query] its search blocks, with a [sectionId]
 * the blocks of that section.
 */
class CatalogLoader(query: String?, sectionId: String?) :
    ApiRequest<VKResponseWithItems<List<CatalogBlock>>>(pageType(CatalogBlock::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getCatalog"

    init {
        addParam("extended", "1")
        addParam("fields", "photo_100")
        if (query != null && sectionId == null) addParam("ref", "search")
        addParam("query", query)
        addParam("section_id", sectionId)
    }
}
