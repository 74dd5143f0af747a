package unnamed

/**
 * The player's state. The order is relied on: the notification reads ordinal 1 as playing (shows
 * Pause) and 2 as paused (shows Play).
 */
enum class PlaybackState {
    IDLE,
    PLAYING,
    PAUSED,
    BUFFERING,
    ERROR
}
