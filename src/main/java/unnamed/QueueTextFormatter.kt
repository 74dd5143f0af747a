package unnamed

/** The line that says where a queue comes from: its title, else the kind of list it was started from. */
object QueueTextFormatter {
    @JvmStatic
    fun format(info: TrackInfo): String = info.title as? String ?: info.source.name.lowercase().replace('_', ' ')
}
