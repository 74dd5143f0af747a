package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem

/** newsfeed.get: the posts with audio and playlists of the user's friends and groups, from [startFrom] on. */
open class NewsfeedRequest(count: Int, startFrom: String?, filters: String = "audio,audio_playlist") :
    ApiRequest<VKResponseWithItems<List<NewsfeedItem>>>(pageType(NewsfeedItem::class.java)) {
    override fun getGroup() = "newsfeed"
    override fun getMethod() = "get"

    constructor(count: Int, startFrom: String?) : this(count, startFrom, "audio,audio_playlist")

    init {
        addParam("filters", filters)
        addParam("extended", "1")
        addIntParam("count", count)
        addParam("start_from", startFrom)
    }

    fun subscribe(onError: ((Throwable) -> Unit)?, onSuccess: (VKResponseWithItems<List<NewsfeedItem>>) -> Unit) = execute(onError, onSuccess)
}
