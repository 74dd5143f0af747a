package unnamed

/** The catalog adapter's "extra" while a search has not brought its own yet. */
object EmptyPlaceholder
