package unnamed

/** One line of the app's log. */
class LogEntry(@JvmField val level: LogLevel, @JvmField val tag: String, @JvmField val message: String)
