package unnamed

/** A change to the play queue: a new queue was set, or a track was put after the current one. */
enum class QueueEvent {
    REPLACED,
    INSERTED
}
