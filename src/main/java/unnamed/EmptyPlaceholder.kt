package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** The catalog adapter's "extra" while a search has not brought its own yet. */
object EmptyPlaceholder : List<AudioTrack> by emptyList() {
    /** The shared empty list a track list starts from. */
    @JvmField
    val empty: List<Nothing> = emptyList()
}
