/*
 * Fetches the podcasts start page synchronously. It sets requiresToken to false and supplies its
 * own token, so it does not depend on the user's session token.
 */
package ua.solmemex.vkapi.api.podcasts

import androidx.annotation.Keep

import ua.solmemex.vkapi2.objects.podcasts.PodcastsStartPage

import vkx.ApiMethod
import vkx.Prefs

class GetPodcastsStartPage : ApiMethod() {
    override fun section(): String {
        return "podcasts"
    }

    override fun method(): String {
        return "getStartPage"
    }

    override fun requiresToken(): Boolean {
        return false
    }

    val adapter = moshi().adapter(Response::class.java)

    fun startPage(): PodcastsStartPage? {
        addParam("extended", 1)
        // The token comes from the secret preferences under podcast_api_token, with an empty
        // string as the default.
        addParam("access_token", Prefs.secretPrefs.getString("podcast_api_token", "")!!)
        return adapter.fromJson(execute())!!.response
    }

    @Keep
    data class Response(
        val response: PodcastsStartPage?
    )
}
