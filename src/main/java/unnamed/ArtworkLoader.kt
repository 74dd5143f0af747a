package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkxreborn.nowplaying.base.NPCoverAdapter
import ua.solmemex.vkxreborn.nowplaying.modern.FullNPCoverAdapter

/**
 * Shows the art of [track] in a now-playing cover page: the track's [AudioTrack.getItunesAlbumArt]
 * (the album thumb, or an iTunes search's art with the artwork toggle on; none without either),
 * looked up off the main thread since it may search.
 */
class ArtworkLoader(private val fragment: Fragment, private val track: AudioTrack) : Runnable {
    override fun run() {
        val cover = when (fragment) {
            is FullNPCoverAdapter.ArtworkFragment -> fragment.albumCover
            is NPCoverAdapter.ArtworkFragment -> fragment.albumCover
            else -> return
        }
        fragment.doAsync {
            val art = track.itunesAlbumArt
            uiThread { cover.setImageURI(art.ifEmpty { null }) }
        }
    }
}

/** Runs [task] on the main thread. */
fun launchTask(task: Runnable) {
    Handler(Looper.getMainLooper()).post(task)
}
