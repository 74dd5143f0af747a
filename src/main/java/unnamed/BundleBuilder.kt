package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.core.os.bundleOf
import okhttp3.Request
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkapi2.objects.users.VKProfile

/** Small helpers of the screens: a queue origin for a list, a track's key, groups as owners. */
object BundleBuilder {
    /** A screen's arguments from keys and values. */
    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** A track as "artist - title", as a catalog's description names it. */
    @JvmStatic
    fun trackLabel(track: AudioTrack): String = "${track.artist} - ${track.title}"

    /** The track's album cover (600 px); "null" when it has none. */
    @JvmStatic
    fun coverUrl(track: AudioTrack): String = TrackUtils.getAlbumArtUrl(track)

    /** Fetches the image at [uri] in the background and hands it to [onLoaded] on the main thread; nothing when it cannot be had. */
    @JvmStatic
    fun loadBitmap(uri: Uri, context: Context, onLoaded: (Bitmap) -> Any?) {
        val main = Handler(context.mainLooper)
        Thread {
            val bitmap = try {
                VKXApplication.client.newCall(Request.Builder().url(uri.toString()).build()).execute()
                    .use { r -> if (r.isSuccessful) r.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } else null }
            } catch (e: Exception) {
                Logger.error("BundleBuilder", "image $uri: $e")
                null
            }
            if (bitmap != null) main.post { onLoaded(bitmap) }
        }.start()
    }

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

    /** The track's own id string: "ownerId_id", with "_accessKey" when the track has one. */
    @JvmStatic
    fun trackKey(track: AudioTrack): String = track.stringId

    /** The track has main artists to open. */
    @JvmStatic
    fun canOpen(track: AudioTrack): Boolean = track.hasMainArtists

    /** A track's id that stays the same across pages: "ownerId_id". */
    @JvmStatic
    fun stableId(track: AudioTrack): String = track.stringIdLite

    /** Whether the playlist sheet offers "go to artist": the playlist has main artists. */
    @JvmStatic
    fun isEditable(playlist: AudioPlaylist): Boolean = playlist.hasMainArtists

    /** The playlist's part of its link: "owner_id_id", with "/access_key" when it has one. */
    @JvmStatic
    fun shareText(playlist: AudioPlaylist): String = playlist.stringId
}

/** Groups as owners: a group's owner id is its id negated. */
fun List<VKProfile>.toProfiles(): List<VKProfile> = map { group ->
    group.apply { if (id > 0) id = -id }
}
