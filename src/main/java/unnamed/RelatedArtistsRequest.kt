package unnamed

import ua.solmemex.vkapi2.methods.audio.artists.AudioGetRelatedArtists

/** audio.getArtistRelated: the artists related to an artist. */
class RelatedArtistsRequest(artistId: String) :
    ApiRequest<AudioGetRelatedArtists.Response>(AudioGetRelatedArtists.Response::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getArtistRelated"

    init {
        addParam("artist_id", artistId)
    }
}
