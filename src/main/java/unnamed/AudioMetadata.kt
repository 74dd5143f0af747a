package unnamed

/** The artist and title an uploaded track is saved under. */
class AudioMetadata(@JvmField val artist: String?, @JvmField val title: String?)
