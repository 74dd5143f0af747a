/*
 * Loads an artist's catalog blocks: load wraps the id in the nested Request and queues it on
 * ApiClient, whose answer is parsed as a page of catalog blocks.
 */
package vkx

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.pageType

/** An artist's catalog blocks (audio.getCatalog with artist_id): their tracks and the playlists with them. */
class ArtistCatalogLoader(private val artistId: String) {
    /**
     * enqueue takes the error callback before the success one, the reverse of load's own parameter
     * order.
     */
    fun load(onSuccess: (VKResponseWithItems<List<CatalogBlock>>) -> Unit, onError: (Throwable) -> Unit) =
        ApiClient.enqueue(Request(artistId), onError, onSuccess)

    class Request(artistId: String) : ApiRequest<VKResponseWithItems<List<CatalogBlock>>>(pageType(CatalogBlock::class.java)) {
        override fun getGroup() = "audio"
        override fun getMethod() = "getCatalog"

        init {
            addParam("extended", "1")
            addParam("fields", "photo_100")
            addParam("artist_id", artistId)
        }
    }
}
