package unnamed

/** Marks a screen that takes part in the now-playing panel's events. */
interface NowPlayingCallbacks
