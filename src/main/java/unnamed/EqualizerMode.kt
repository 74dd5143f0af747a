package unnamed

/** Which equalizer the player uses: the app's own, none, or the system's effect panel. */
enum class EqualizerMode {
    APPLICATION,
    DISABLED,
    SYSTEM
}
