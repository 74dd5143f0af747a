/*
 * Fetches up to ten audio search trends and returns only their names, parsed through nested
 * classes mirroring response.items[].name.
 */
package ua.solmemex.vkapi.api.music.catalog

import androidx.annotation.Keep
import vkx.ApiRequest

class GetSearchTrends : ApiRequest() {
    override val section: String = "audio"
    override val method: String = "getSearchTrends"

    fun fetchSearchTrends() : List<String> {
        addParam("count", "10")
        addParam("need_queries", "1")

        // A null parse result throws through !!; names keep the response order.
        return getGson().byte__5(RawSearchTrendsResponse::class.java).fromJson(executeRequest())!!.response.items.map {
            it.name
        }
    }

    @Keep
    data class RawSearchTrendsResponse (
        val response: SearchTrendsResponse
    )

    @Keep
    data class SearchTrendsResponse (
        val items: List<SearchTrend>
    )

    @Keep
    data class SearchTrend (
        val name: String
    )
}
