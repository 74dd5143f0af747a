package unnamed

/** What just happened to the player: a track got ready, ended, or failed to play. */
enum class PlaybackEvent {
    PREPARED,
    COMPLETED,
    ERROR
}
