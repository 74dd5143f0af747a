/*
 * Writes the app's log lines to the Android log, one priority per level: info, warning and error
 * go to Log.i, Log.w and Log.e.
 */
package unnamed

import android.util.Log

/**
 * The app's log.
 */
object Logger {
    @JvmField
    val instance: Logger = this

    @JvmStatic
    fun log(entry: LogEntry) {
        when (entry.level) {
            // INFO goes to the two-argument overload log(tag, message), not back into this method.
            LogLevel.INFO -> log(entry.tag, entry.message)
            LogLevel.WARNING -> warn(entry.tag, entry.message)
            LogLevel.ERROR -> error(entry.tag, entry.message)
        }
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
