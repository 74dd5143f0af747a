package unnamed

/** The catalog adapter's "extra" while a search has not brought its own yet. */
object EmptyPlaceholder {
    /** The shared empty list a track list starts from. */
    @JvmField
    val empty: List<Nothing> = emptyList()
}
