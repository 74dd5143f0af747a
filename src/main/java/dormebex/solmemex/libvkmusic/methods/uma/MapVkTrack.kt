/*
 * Holds the JSON shapes of a track-mapping reply: a list of entries, each with an optional track,
 * a status and an external id.
 */
package dormebex.solmemex.libvkmusic.methods.uma

import dormebex.solmemex.libvkmusic.objects.UmaTrack
import unnamed.JsonClass

class MapVkTrack {
    @JsonClass(generateAdapter = true)
    class MigrationResult(
        val mapping: List<MappingResult>
    )

    @JsonClass(generateAdapter = true)
    class MappingResult(
        val track: UmaTrack?,
        val status: String,
        val extTrackId: String
    )
}
