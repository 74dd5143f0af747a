/*
 * Fetches a page of groups by offset and count, with extended set to 1, and hands the items list
 * to the callback as VKProfile objects.
 */
package ua.solmemex.vkapi.api.users

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import vkx.ApiCallback
import vkx.ApiMethod
import vkx.doAsync

class GetGroups : ApiMethod() {
    private val apiSection = "groups"
    private val apiMethod = "get"

    val adapter = moshi().adapter(Response::class.java)

    override fun apiSection(): String {
        return apiSection
    }

    override fun methodName(): String {
        return apiMethod
    }

    fun load(offset: Int, count: Int, callback: ApiCallback<List<VKProfile>>) {
        addParam("extended", 1)
        addParam("offset", offset)
        addParam("count", count)

        // Failures in payload() or decoding are caught and passed to onError as the exception
        // message instead of a result.
        doAsync { try { callback.onResult(adapter.fromJson(payload())!!.response.items) } catch (e: Exception) { callback.onError(e.message) } }
    }

    @Keep
    data class Response(val response: RResponse)

    @Keep
    data class RResponse(val items: List<VKProfile>)
}
