/*
 * Wraps the audio.getPlaylists call for one owner, with a blocking variant that returns the parsed
 * page and an async variant that hands the result to a callback. Both set the request parameters
 * through addParam before running. The blocking one parses execute()'s text with adapter, while
 * the async one passes this method to GetPlaylistsRequest.
 */
package ua.solmemex.vkapi.api.music.playlist

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi.apiobjects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import vkx.GetPlaylistsRequest
import vkx.ResultCallback
import vkx.VkMethod
import vkx.enqueueCall

/**
 * Метод audio.getPlaylists
 */
class GetPlaylists: VkMethod() {
    override fun group(): String = "audio"
    override fun methodName(): String = "getPlaylists"

    val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

    /**
     * Функция получения плейлистов (БЛОКИРУЮЩАЯ!)
     * @param ownerId ID владельца
     */
    fun loadBlocking(ownerId: Int): RResponse? {
        addParam("fields", "photo_100")
        addParam("count", "120")
        addParam("extended", "1")
        addParam("filters", "owned")
        addParam("owner_id", ownerId)

        // Throws if the body parses to JSON null; a body without a response field gives null
        // instead.
        return adapter.fromJson(execute())!!.response
    }

    /**
     * Функция получения плейлистов
     * @param ownerId ID владельца
     * @param filter Фильтр плейлистов, "all" — без фильтра
     * @param callback ResultCallback<RResponse>
     */
    fun fetch(ownerId: Int, filter: String, callback: ResultCallback<RResponse>) {
        addParam("fields", "photo_100")
        addParam("count", "40")
        addParam("extended", "1")
        // With "all", no filters parameter is sent.
        if (filter != "all") addParam("filters", filter)
        addParam("owner_id", ownerId)

        // Errors raised while enqueuing reach the caller through onError rather than as an
        // exception.
        try {
            enqueueCall(callback = GetPlaylistsRequest(this, callback))
        } catch (e: Exception) {
            callback.onError(e.message)
        }
    }

    @Keep
    data class Response(val response: RResponse?)

    @Keep
    data class RResponse(val items: List<AudioPlaylist>?, val profiles: List<VKProfile>?, val groups: List<VKProfile>?)
}
