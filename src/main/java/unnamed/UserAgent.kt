/*
 * A single shared instance. The string is built from the Android release on first access and kept
 * after that.
 */
package unnamed

/** The User-Agent the app's uploads send. */
class UserAgent private constructor() {
    @JvmField
    val userAgent: Lazy<String> = lazy { "VKX/1.0 (Android " + android.os.Build.VERSION.RELEASE + ")" }

    companion object {
        private val instance = UserAgent()

        @JvmStatic
        fun get(): UserAgent = instance
    }
}
