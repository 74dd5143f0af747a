/*
 * Wraps the audio.getCatalog call. Each entry point adds the photo_100 fields and the extended
 * flag, plus artist or search parameters where needed. Most entry points then hand the call to
 * ApiExecutor with a request object that reports a CatalogResult to the callback. The paged search
 * instead runs the request inline and parses the reply itself. CatalogResult and Response are the
 * kept data classes the JSON is read into.
 */
package ua.solmemex.vkapi.api.music.catalog

import androidx.annotation.Keep
import androidx.core.content.edit
import ua.solmemex.vkapi.api.auth.RefreshToken
import ua.solmemex.vkapi.apiobjects.music.catalog.CatalogBlock
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import ua.solmemex.vkapi.networking.ApiTask
import ua.solmemex.vkx.VKXApplication
import vkx.ApiCallback
import vkx.ApiExecutor
import vkx.ApiMethod
import vkx.ArtistRequest
import vkx.CatalogRequest
import vkx.SearchRequest
import vkx.Storage
import vkx.TokenStorage

class Catalog : ApiMethod() {
    override fun signature(): String {
        return "getCatalog"
    }

    override fun section(): String {
        return "audio"
    }

    fun fetch(callback: ApiCallback<CatalogResult>) {
        put("fields", "photo_100")
        put("extended", "1")
        // Only this entry point catches exceptions thrown while starting the request and passes
        // the message to the callback; the artist and search variants let such exceptions
        // propagate.
        try {
            ApiExecutor.execute(this, null, CatalogRequest(this, callback))
        } catch (e: Exception) {
            callback.onError(e.message)
        }
    }

    fun fetchByArtist(artist_id: String, callback: ApiCallback<CatalogResult>) {
        put("fields", "photo_100")
        put("extended", "1")
        put("artist_id", artist_id)
        ApiExecutor.execute(this, null, ArtistRequest(this, callback))
    }

    fun search(query: String, callback: ApiCallback<CatalogResult>) {
        put("fields", "photo_100")
        put("extended", "1")
        put("ref", "search")
        put("query", query)
        ApiExecutor.execute(this, null, SearchRequest(this, callback))
    }

    /**
     * Blocking variant for later pages. nextFrom is sent as context, and the raw reply from
     * request() is parsed into Response. The inner result is returned, or null when the reply
     * carried none. A reply the adapter turns into null throws at the non-null assertion.
     */
    fun search(query: String, nextFrom: String): CatalogResult? {
        put("fields", "photo_100")
        put("extended", "1")
        put("ref", "search")
        put("query", query)
        put("context", nextFrom)
        val response = responseAdapter.fromJson(request())!!
        return response.response
    }

    var retryCount = 0
    val maxRetries = 5
    /**
     * Reads the whole reply envelope, so an API failure arrives in error rather than in response.
     */
    val responseAdapter = moshi().adapter(Response::class.java)

    // Obtains a new token and repeats the request, giving up after maxRetries attempts
    private fun refreshToken(callback: ApiCallback<CatalogResult>) {
        if (retryCount >= maxRetries) throw Exception("Refresh failed!")
        retryCount += 1
        try {
            val rt = RefreshToken(TokenStorage().getToken()!!).pro()
            if (rt == "") {
                refreshToken(callback)
            } else {
                Storage.getPrefs(VKXApplication.instance!!, "user").edit(commit = true) {
                    putString("user_token", rt)
                }
                fetch(callback)
            }
        } catch (e: Exception) {
            Storage.getPrefs(VKXApplication.instance!!, "user").edit(commit = true) {
                putBoolean("is_auth_done", false)
            }
            refreshToken(callback)
        }
    }

    @Keep
    data class CatalogResult(
        val items: List<CatalogBlock>?,
        val profiles: List<VKProfile>?,
        val groups: List<VKProfile>?,
        val block: CatalogBlock?
    )

    @Keep
    data class Response(
        val response: CatalogResult?,
        val error: ApiTask.ApiError?,
        val execute_errors: List<ApiTask.ApiError>?
    )
}
