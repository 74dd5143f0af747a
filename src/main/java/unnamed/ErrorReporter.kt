package unnamed

/** Writes an error to the log. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        android.util.Log.e("VKX", "error", e)
    }
}
