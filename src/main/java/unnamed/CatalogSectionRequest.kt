package unnamed

import ua.solmemex.vkapi2.objects.music.catalog.CatalogResult

/**
 * One catalog section: audio.getCatalogSection (section id, and the next_from of the page before
 * for the next page), or a podcast category's section, podcasts.getCatalogSection.
 */
class CatalogSectionRequest private constructor(private val group: String) : ApiRequest<CatalogResult>(CatalogResult::class.java) {
    override fun getGroup() = group
    override fun getMethod() = "getCatalogSection"

    constructor(sectionId: String, from: String?) : this("audio") {
        addParam("section_id", sectionId)
        addParam("start_from", from)
        addParam("extended", "1")
    }

    constructor(categoryId: Int) : this("podcasts") {
        addIntParam("category_id", categoryId)
        addParam("extended", "1")
    }
}
