/*
 * Loads a profile with photo_100 on the caller's thread, with no doAsync, using an access token
 * passed in as a parameter while needsAuth reports false.
 */
package ua.solmemex.vkapi.api.users

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import vkx.ApiMethod

class GetUser : ApiMethod() {
    private val apiSection = "users"
    private val apiMethod = "get"

    private val adapter = moshi().adapter(Response::class.java)

    override fun apiSection(): String {
        return apiSection
    }

    override fun methodName(): String {
        return apiMethod
    }

    override fun needsAuth(): Boolean {
        return false
    }

    fun load(accessToken: String): VKProfile {
        addParam("fields", "photo_100")
        addParam("access_token", accessToken)

        // Returns only the first profile; an empty response list throws IndexOutOfBoundsException.
        return adapter.fromJson(payload())!!.response[0]
    }

    @Keep
    data class Response(val response: List<VKProfile>)
}
