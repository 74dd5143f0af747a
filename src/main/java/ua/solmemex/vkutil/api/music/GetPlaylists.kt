/*
 * Fetches an owner's audio playlists in extended form: fetchPlaylists fills params, RequestBuilder
 * turns this method into the reply JSON, and the adapter maps it to playlist items plus the
 * matching profiles and groups.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.common.ExtendedGroupObject
import ua.solmemex.vkutil.apiobjects.common.ExtendedProfileObject
import ua.solmemex.vkutil.apiobjects.music.playlist.AudioPlaylist
import vkx.ApiMethod
import vkx.RequestBuilder

class GetPlaylists(override val context: Context) : ApiMethod() {
    override val apiGroup = "audio"
    override val methodName = "getPlaylists"
    override val cacheable = true
    override var params: ArrayList<Pair<Any, Any>>? = arrayListOf()

    val adapter = moshi.adapter(Response::class.java)

    fun fetchPlaylists(ownerId: Int): GetPlaylists.RResponse {
        // These pairs are appended to params, not replacing it, so any pairs from earlier calls on
        // this instance stay in the list.
        params!!.add(Pair("fields", "first_name_gen,photo_50,photo_100,photo_200"))
        params!!.add(Pair("count", "120"))
        params!!.add(Pair("extended", "1"))

        params!!.add(Pair("owner_id", ownerId))

        // A null parse result throws here, and only the inner response object is returned.
        return adapter.fromJson(RequestBuilder(this).build())!!.response
    }

    @Keep
    data class Response(val response: RResponse)

    @Keep
    data class RResponse(val items: List<AudioPlaylist>, val profiles: List<ExtendedProfileObject>, val groups: List<ExtendedGroupObject>)
}
