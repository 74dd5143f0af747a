package unnamed

/** newsfeed.get of one kind of posts ("podcasts": the episodes posted), from [startFrom] on. */
class PodcastRequest(kind: String, count: Int, startFrom: String?) : NewsfeedRequest(count, startFrom, kind)
