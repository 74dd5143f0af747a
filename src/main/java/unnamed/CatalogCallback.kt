package unnamed

import ua.solmemex.catalogkit.objects.Catalog2Response
import ua.solmemex.catalogkit.fragments.Catalog2Fragment

/**
 * Shows a catalog v2 reply in the catalog screen's list ([kind] 0 after the artist request, 1 after
 * the catalog request; both show it alike), then ends the screen's load.
 */
class CatalogCallback(kind: Int, private val fragment: Catalog2Fragment) : (Catalog2Response) -> Unit {
    override fun invoke(response: Catalog2Response) {
        (fragment.adapter as Catalog2Adapter).also { a ->
            a.response = response
            a.items = Catalog2Items(response)
        }
        fragment.loaded = true
        fragment.onDataLoaded()
        fragment.onLoadEnd()
    }
}
