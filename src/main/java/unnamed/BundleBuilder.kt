package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.users.VKProfile

/** Small helpers of the screens: a queue origin for a list, a track's key, groups as owners. */
object BundleBuilder {
    /** A screen's arguments from keys and values. */
    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun fromSource(source: TrackSource): TrackInfo = sourceArgs(source)

    @JvmStatic
    fun create(source: TrackSource): TrackInfo = sourceArgs(source)

    @JvmStatic
    fun sourceArgs(source: TrackSource): TrackInfo = TrackInfo(source, null, null, 0)

    @JvmStatic
    fun toProfiles(groups: List<VKProfile>): List<VKProfile> = groups.toProfiles()

    @JvmStatic
    fun buildProfiles(groups: List<VKProfile>): List<VKProfile> = groups.toProfiles()

    /** "ownerId_id", with "_accessKey" when the track has one. */
    @JvmStatic
    fun trackKey(track: AudioTrack): String =
        "${track.ownerId}_${track.id}" + (track.accessKey?.let { "_$it" } ?: "")

    /** The track has main artists to open. */
    @JvmStatic
    fun canOpen(track: AudioTrack): Boolean = !track.mainArtists.isNullOrEmpty()

    /** A track's id that stays the same across pages: "ownerId_id". */
    @JvmStatic
    fun stableId(track: AudioTrack): String = "${track.ownerId}_${track.id}"
}

/** Groups as owners: a group's owner id is its id negated. */
fun List<VKProfile>.toProfiles(): List<VKProfile> = map { group ->
    group.apply { if (id > 0) id = -id }
}
