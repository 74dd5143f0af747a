package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkxreborn.nowplaying.base.NPCoverAdapter
import ua.solmemex.vkxreborn.nowplaying.modern.FullNPCoverAdapter

/** Shows the album cover of [track] in a now-playing cover page (none without one). */
class ArtworkLoader(private val fragment: Fragment, private val track: AudioTrack) : Runnable {
    override fun run() {
        val cover = when (fragment) {
            is FullNPCoverAdapter.ArtworkFragment -> fragment.albumCover
            is NPCoverAdapter.ArtworkFragment -> fragment.albumCover
            else -> return
        }
        cover.setImageURI(track.album?.thumb?.photo600)
    }
}

/** Runs [task] on the main thread. */
fun launchTask(task: Runnable) {
    Handler(Looper.getMainLooper()).post(task)
}
