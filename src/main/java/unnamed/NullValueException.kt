package unnamed

/** What generated Moshi adapters throw from toJson for a null value (the int is unused). */
class NullValueException(@Suppress("UNUSED_PARAMETER") unused: Int) :
    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
