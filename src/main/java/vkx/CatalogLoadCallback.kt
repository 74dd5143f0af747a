package vkx

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkxreborn.fragments.catalog.CatalogRebornFragment

/** The older catalog's blocks (the home or an artist's) arrived: into the screen. */
class CatalogLoadCallback(private val fragment: CatalogRebornFragment) : (VKResponseWithItems<*>) -> Unit {
    override fun invoke(response: VKResponseWithItems<*>) = CatalogRebornFragment.handleResponse(fragment, response)
}

/** A catalog load failed (0: an artist's, 1: the home): the screen shows the error. */
class LoadCallback(private val kind: Int, private val fragment: CatalogRebornFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = fragment.onError(error)
}
