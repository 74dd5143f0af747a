package unnamed

import ua.solmemex.vkapi2.objects.custom.WallParserResponse

/** execute.parseWall: the tracks ([kind] "audios") or playlists ("playlists") posted on the owner's wall. */
class WallRequestParams(ownerId: Int, count: Int, offset: Int, kind: String) :
    ApiRequest<WallParserResponse>(WallParserResponse::class.java) {
    override fun getGroup() = "execute"
    override fun getMethod() = "parseWall"

    init {
        addIntParam("owner_id", ownerId)
        addIntParam("count", count)
        addIntParam("offset", offset)
        addParam("type", kind)
    }
}
