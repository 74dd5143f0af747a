package unnamed

/** Told by the now-playing controls about the user's taps; the controls only keep it. */
interface PlaybackControlsListener
