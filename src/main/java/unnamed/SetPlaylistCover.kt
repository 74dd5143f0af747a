package unnamed

import ua.solmemex.vkapi2.objects.music.playlist.thumb.AlbumThumb

/** audio.setPlaylistCoverPhoto: makes the uploaded photo the cover of the playlist it was uploaded for. */
class SetPlaylistCover(hash: String, photo: String) : ApiRequest<AlbumThumb>(AlbumThumb::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "setPlaylistCoverPhoto"

    init {
        addParam("hash", hash)
        addParam("photo", photo)
    }
}
