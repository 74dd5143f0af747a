package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import ua.solmemex.vkapi2.objects.music.AudioTrack

/** Saves a track's file to the public Music folder through the system's download manager. */
object TrackDownloader {
    @JvmStatic
    @JvmOverloads
    fun download(context: Context, track: AudioTrack, listener: Any? = null): Long {
        val request = DownloadManager.Request(Uri.parse(track.url))
            .setTitle("${track.artist} - ${track.title}")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "${track.artist} - ${track.title}.mp3")
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
