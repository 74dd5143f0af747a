package ua.solmemex.catalogkit.objects

import com.squareup.moshi.JsonClass

/** What a catalog button does; the app's own actions carry no data. */
sealed class Catalog2ButtonAction {
    /** Opens the cached library. */
    @JsonClass(generateAdapter = true)
    class SynthOpenCachedLibrary : Catalog2ButtonAction()

    /** Plays the cache shuffled. */
    @JsonClass(generateAdapter = true)
    class SynthPlayShuffledCache : Catalog2ButtonAction()
}
