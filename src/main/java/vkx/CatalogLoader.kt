package vkx

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import unnamed.ApiClient

/** The catalog's home blocks (audio.getCatalog), for the older catalog screen. */
class CatalogLoader {
    fun load(onSuccess: (VKResponseWithItems<List<CatalogBlock>>) -> Unit, onError: (Throwable) -> Unit) =
        ApiClient.enqueue(unnamed.CatalogLoader(null, null), onError, onSuccess)
}
