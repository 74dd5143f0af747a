/*
 * Downloads a whole playlist into the local cache on one background thread, then reports the
 * result with a toast posted to the main thread. download fetches the tracks page by page and
 * saves each through TrackDownloader. It then fetches the cover with the app's HTTP client and
 * writes the playlist row, with the comma-joined ids of the saved tracks and whether a cover file
 * exists. The companion's executor is shared, so several downloads run one after another.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import okhttp3.Request
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import ua.solmemex.vkxreborn.dialogs.audio.ModernPlaylistBottomSheet
import java.io.IOException
import java.util.concurrent.Executors

/**
 * The playlist sheet's "download": every track of the playlist goes through [TrackDownloader] into
 * the cache, then the playlist's row (with the keys of the tracks saved, in order) and its cover go
 * into the cache's playlists table and cover storage, where the cached playlists screens read them.
 */
class PlaylistOpAction(private val sheet: ModernPlaylistBottomSheet) {
    fun execute() {
        val context = sheet.requireContext().applicationContext
        val playlist = sheet.playlist
        Toast.makeText(context, "Загрузка \"${playlist.title}\"…", Toast.LENGTH_SHORT).show()
        queue.execute {
            val message = try {
                "Плейлист \"${playlist.title}\" сохранён: ${download(context, playlist)} из ${playlist.count}"
            } catch (e: Exception) {
                Logger.error("PlaylistOpAction", e.toString())
                "Не удалось сохранить \"${playlist.title}\": ${e.message}"
            }
            // Toasts are shown on the main thread, so the message is posted there from the worker
            // thread.
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
        }
    }

    companion object {
        private val queue = Executors.newSingleThreadExecutor()

        /** Blocking: saves [playlist] into the cache and answers how many of its tracks were saved. */
        @JvmStatic
        @Throws(IOException::class)
        fun download(context: Context, playlist: AudioPlaylist): Int {
            // The cache key is set before saving, for example owner 5 and id 12 give "5_12".
            playlist.cacheKey = "${playlist.ownerId}_${playlist.id}"
            val tracks = ArrayList<AudioTrack>()
            var owner: String? = null
            do {
                val page = PlaylistPageRequest(playlist.id, playlist.ownerId, playlist.accessKey, true).apply {
                    addIntParam("owner_id", playlist.ownerId)
                    addIntParam("id", playlist.id)
                    addParam("access_key", playlist.accessKey)
                    // Owner data is requested only for the first page, while tracks is still
                    // empty.
                    addIntParam("need_owner", if (tracks.isEmpty()) 1 else 0)
                    // Each page starts where the collected tracks end, so after two full pages the
                    // offset is 200.
                    addIntParam("audio_offset", tracks.size)
                    addIntParam("audio_count", PAGE)
                }.let { ApiClient.executeBlocking(it) }
                if (tracks.isEmpty()) {
                    // The owner comes from profiles matched by id, or else from groups matching
                    // the id or its negation; with neither, the playlist's subtitle is stored
                    // instead.
                    owner = page.profiles?.firstOrNull { it.id == playlist.ownerId }?.fullName
                        ?: page.groups?.firstOrNull { it.id == -playlist.ownerId || it.id == playlist.ownerId }?.fullName
                }
                // Paging stops at the first page shorter than PAGE, so a playlist of exactly 200
                // tracks costs a third request that returns none.
                tracks.addAll(page.tracks)
            } while (page.tracks.size == PAGE)

            // Tracks whose save throws IOException are left out, so both the stored id list and
            // the returned count cover only the saved tracks.
            val saved = tracks.filter {
                try {
                    TrackDownloader.save(context, it)
                    true
                } catch (e: IOException) {
                    false
                }
            }
            val cover = CacheFiles.coverStorage.getPlaylistCover(playlist)
            val coverUrl = playlist.photo?.url
            // Without a cover URL, or when the fetch throws, no file is written here, and the row
            // records whatever cover.exists() reports. A response that is not successful also
            // writes nothing.
            if (coverUrl != null) {
                try {
                    VKXApplication.client.newCall(Request.Builder().url(coverUrl).build()).execute().use { response ->
                        if (response.isSuccessful) cover.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                } catch (e: IOException) {
                    // the playlist stays cached without its cover
                }
            }
            Databases.cache(context).playlistDao().insert(playlist, owner ?: playlist.subtitle,
                saved.joinToString(",") { it.stringIdLite }, cover.exists())
            return saved.size
        }

        private const val PAGE = 100
    }
}
