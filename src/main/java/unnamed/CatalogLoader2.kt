/*
 * Loads every page of a catalog section and hands one merged reply to onSuccess. load starts next
 * with no earlier reply and no start point. Each page is joined onto the pages before it, and next
 * calls itself with the page's next_from until that is empty or repeats. onError goes to every
 * page request.
 */
package unnamed

import ua.solmemex.catalogkit.objects.Catalog2Response
import ua.solmemex.catalogkit.objects.seals.Catalog2Block

/**
 * A whole catalog v2 section in one load: catalog.getSection of [sectionId], then its next pages
 * (start_from = the page's next_from) until a page has none. The pages' blocks are joined by id
 * and their items put together.
 */
class CatalogLoader2(private val sectionId: String) {

    /** catalog.getSection: one page of a section. */
    class Page(sectionId: String, startFrom: String?) : ApiRequest<Catalog2Response>(Catalog2Response::class.java) {
        override fun getGroup() = "catalog"
        override fun getMethod() = "getSection"

        init {
            addParam("section_id", sectionId)
            addParam("start_from", startFrom)
            addParam("need_blocks", "1")
            addParam("extended", "1")
        }
    }

    fun load(onError: ((Throwable) -> Unit)?, onSuccess: (Catalog2Response) -> Unit) = next(null, null, onError, onSuccess)

    private fun next(before: Catalog2Response?, from: String?, onError: ((Throwable) -> Unit)?, onSuccess: (Catalog2Response) -> Unit) {
        Page(sectionId, from).execute(onError) { page ->
            val all = if (before == null) page else join(before, page)
            val nextFrom = page.section?.nextFrom
            // Stopping when nextFrom equals the value just sent keeps a page that points at itself
            // from looping forever.
            if (nextFrom.isNullOrEmpty() || nextFrom == from) onSuccess(all) else next(all, nextFrom, onError, onSuccess)
        }
    }

    private fun join(a: Catalog2Response, b: Catalog2Response): Catalog2Response {
        val blocks = LinkedHashMap<String, Catalog2Block>()
        for (block in a.section?.blocks.orEmpty() + b.section?.blocks.orEmpty()) {
            val had = blocks[block.id]
            // A block id already seen keeps its first copy's other fields. The later page's items
            // are appended, and its nextFrom replaces the earlier one.
            blocks[block.id] = if (had == null) block else had.copy(
                audios = plus(had.audios, block.audios),
                playlists = plus(had.playlists, block.playlists),
                artists = plus(had.artists, block.artists),
                nextFrom = block.nextFrom
            )
        }
        return a.copy(
            section = (b.section ?: a.section)?.copy(title = a.section?.title ?: b.section!!.title, blocks = blocks.values.toList()),
            audios = plus(a.audios, b.audios),
            playlists = plus(a.playlists, b.playlists),
            artists = plus(a.artists, b.artists),
            profiles = plus(a.profiles, b.profiles),
            groups = plus(a.groups, b.groups)
        )
    }

    /**
     * Joining [1, 2] and [2, 3] gives [1, 2, 3]. The result is null only when both sides are null.
     */
    private fun <T> plus(a: List<T>?, b: List<T>?): List<T>? = if (a == null && b == null) null else (a.orEmpty() + b.orEmpty()).distinct()
}
