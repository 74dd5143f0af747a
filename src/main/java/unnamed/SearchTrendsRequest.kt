package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems

/** audio.getSearchTrends: what is searched most, as names to search for. */
class SearchTrendsRequest(count: Int) : ApiRequest<VKResponseWithItems<List<SearchTrendsRequest.Trend>>>(pageType(Trend::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getSearchTrends"

    init {
        addIntParam("count", count)
        addParam("need_queries", "1")
    }

    class Trend(val name: String)
}
