/*
 * Builds one page of an owner's playlists, together with the owners' profiles.
 */
package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.getPlaylists: a page of the owner's playlists ("all", or a filter such as "owned"). */
open class PlaylistsLoader(ownerId: Int, offset: Int, count: Int, filter: String?) :
    ApiRequest<VKResponseWithItems<List<AudioPlaylist>>>(pageType(AudioPlaylist::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getPlaylists"

    init {
        addIntParam("owner_id", ownerId)
        addIntParam("offset", offset)
        addIntParam("count", count)
        // extended=1 with fields=photo_100 asks for the owners' objects and their photo_100 as
        // well.
        addParam("extended", "1")
        addParam("fields", "photo_100")
        // A null filter and "all" both send no filters parameter, so the server's default list
        // comes back.
        if (filter != null && filter != "all") addParam("filters", filter)
    }
}
