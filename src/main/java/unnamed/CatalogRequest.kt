package unnamed

import ua.solmemex.catalogkit.objects.Catalog2Response

/** catalog.getAudio: the music catalog's sections, the default one with its blocks and their items. */
class CatalogRequest : ApiRequest<Catalog2Response>(Catalog2Response::class.java) {
    override fun getGroup() = "catalog"
    override fun getMethod() = "getAudio"

    init {
        addParam("need_blocks", "1")
        addParam("extended", "1")
    }

    fun subscribe(onError: ((Throwable) -> Unit)?, onSuccess: (Catalog2Response) -> Unit) = execute(onError, onSuccess)
}

/** catalog.getAudioArtist: an artist's catalog page (its tracks, albums, related artists). */
class ArtistRequest(artistId: String) : ApiRequest<Catalog2Response>(Catalog2Response::class.java) {
    override fun getGroup() = "catalog"
    override fun getMethod() = "getAudioArtist"

    init {
        addParam("artist_id", artistId)
        addParam("need_blocks", "1")
        addParam("extended", "1")
    }

    fun subscribe(onError: ((Throwable) -> Unit)?, onSuccess: (Catalog2Response) -> Unit) = execute(onError, onSuccess)
}
