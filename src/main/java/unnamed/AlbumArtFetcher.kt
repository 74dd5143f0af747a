/*
 * Downloads and decodes the player service's current cover, blocking the caller, so it must run
 * off the main thread.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.Request
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.service.MediaPlaybackService

/** Loads the cover of the older player service's current track. */
class AlbumArtFetcher(private val service: MediaPlaybackService) {
    fun fetch(): Bitmap? {
        val track = service.getCurrentTrack() ?: return null
        val url = TrackUtils.getAlbumArtUrl(track)
        // The literal string "null" counts as no URL, so no request is made.
        if (url == "null") return null
        VKXApplication.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            return response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
        }
    }
}
