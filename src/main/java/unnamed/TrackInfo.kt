package unnamed

/** Where a list of tracks comes from. */
enum class TrackSource {
    GLOBAL,
    CATALOG,
    MY_WALL,
    PODCAST_LIST,
    RECOMMENDATIONS,
    POPULAR
}

typealias SourceType = TrackSource

/**
 * The origin of a queue: its source, the owners (profiles) of its tracks, a title to show, and
 * flags of the list that started it.
 */
class TrackInfo(
    @JvmField val source: TrackSource,
    @JvmField val profiles: Any?,
    @JvmField val title: Any?,
    @JvmField val flags: Int
)

/** The origin of a queue started from [type] with nothing more known about it. */
fun playSourceOf(type: SourceType): TrackInfo = TrackInfo(type, null, null, 0)
