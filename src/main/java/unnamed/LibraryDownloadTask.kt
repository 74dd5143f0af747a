package unnamed

import android.os.Environment
import okhttp3.Request
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment
import java.io.File
import java.io.IOException

/**
 * Saves every track of the user's library as "Artist - Title.mp3" in the app's music folder, one
 * after the other (reversed when [reverseOrder]); files already there and restricted tracks are skipped.
 */
class LibraryDownloadTask(@Suppress("UNUSED_PARAMETER") fragment: StoragePreferencesFragment, private val reverseOrder: Boolean) :
    (StoragePreferencesFragment) -> Unit {
    override fun invoke(host: StoragePreferencesFragment) {
        val dir = VKXApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: return
        for (track in libraryTracks(reverseOrder)) {
            if (track.hasRestriction) continue
            val url = track.url ?: continue
            val target = File(dir, "${track.artist} - ${track.title}.mp3".replace('/', '_'))
            if (target.exists()) continue
            try {
                VKXApplication.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    target.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
            } catch (e: IOException) {
                target.delete()
                Logger.error("LibraryDownloadTask", e.toString())
            }
        }
    }
}
