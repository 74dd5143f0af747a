package unnamed

/** The app's inline texts; they are shown as written. */
object Texts {
    @JvmStatic
    fun localize(text: String): String = text
}
