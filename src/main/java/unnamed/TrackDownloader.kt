package unnamed

import android.content.Context
import okhttp3.Request
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Saves tracks into the offline cache: the file under [StorageUtils.musicCacheDir], the album cover
 * in [CacheFiles.coverStorage] and the rows of the cache database (track, album, main artists).
 * Downloads run one at a time off the calling thread; [done] gets the file, or null on failure.
 */
object TrackDownloader {
    private val queue = Executors.newSingleThreadExecutor()

    @JvmStatic
    @JvmOverloads
    fun download(context: Context, track: AudioTrack, done: ((File?) -> Unit)? = null) {
        queue.execute {
            val file = try {
                save(context, track)
            } catch (e: Exception) {
                null
            }
            done?.invoke(file)
        }
    }

    /** Blocking: downloads [track] unless it is cached already, and returns its file. */
    @JvmStatic
    @Throws(IOException::class)
    fun save(context: Context, track: AudioTrack): File {
        if (track.hasRestriction) {
            throw IOException("Track ${track.stringIdLite} has no url")
        }
        val db = Databases.cache(context)
        val file = CacheFiles.trackFile(track)
        if (db.trackDao().find(track.stringIdLite) != null && file.exists()) {
            return file
        }
        fetch(track.url, file)
        saveRows(context, track)
        return file
    }

    /** Blocking: the cache rows of [track], whose file is in place: its album (with the cover), main artists and itself. */
    @JvmStatic
    fun saveRows(context: Context, track: AudioTrack) {
        val db = Databases.cache(context)
        val album = track.album
        var hasImage = false
        if (album?.id != null) {
            val cover = CacheFiles.coverStorage.getAlbumCover(album)
            val coverUrl = album.photo?.url
            if (!cover.exists() && coverUrl != null) {
                try {
                    fetch(coverUrl, cover)
                } catch (e: IOException) {
                    // the track stays cached without its cover
                }
            }
            hasImage = cover.exists()
            db.albumDao().insert(album, track.artist, track.mainArtists?.firstOrNull()?.id, hasImage)
        }
        track.mainArtists?.filter { it.id != null }?.forEach { db.artistDao().insert(it, false) }
        db.trackDao().insert(track, System.currentTimeMillis(), hasImage)
    }

    /** Removes [track]'s file and row; the album's row and cover go with its last track. */
    @JvmStatic
    fun delete(context: Context, track: AudioTrack): Boolean {
        val db = Databases.cache(context)
        val removed = db.trackDao().delete(track.stringIdLite) > 0
        CacheFiles.trackFile(track).delete()
        val album = track.album
        if (album?.id != null && db.trackDao().countByAlbum(album.id.toString()) == 0) {
            db.albumDao().delete(album.id!!)
            CacheFiles.coverStorage.getAlbumCover(album).delete()
        }
        return removed
    }

    /** Empties the music cache: every file and every row of the cache database. */
    @JvmStatic
    fun clean(context: Context) {
        StorageUtils.musicCacheDir.deleteRecursively()
        Databases.cache(context).clearAllTables()
    }

    private fun fetch(url: String, target: File) {
        VKXApplication.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} for $url")
            }
            val part = File(target.parentFile, target.name + ".part")
            part.outputStream().use { response.body!!.byteStream().copyTo(it) }
            if (!part.renameTo(target)) {
                throw IOException("Cannot move $part to $target")
            }
        }
    }
}
