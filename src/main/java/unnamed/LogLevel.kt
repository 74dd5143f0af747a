package unnamed

/** Level of a log entry. */
enum class LogLevel {
    INFO, WARNING, ERROR
}
