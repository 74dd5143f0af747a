package unnamed

import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication

/** Puts every track of the user's library into the offline cache, last-added first unless [reverseOrder]. */
class LibraryCacheTask(private val reverseOrder: Boolean) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        val context = VKXApplication.getAppContext()
        libraryTracks(reverseOrder).forEach { TrackDownloader.download(context, it) }
    }
}

/** All tracks of the signed-in user's library, page by page, in the server's order or reversed. */
fun libraryTracks(reverseOrder: Boolean): List<AudioTrack> {
    val tracks = ArrayList<AudioTrack>()
    do {
        val page = ApiClient.executeBlocking(MusicPageRequest(UserIds.currentUserId(), tracks.size, 100)).audioBlock
        tracks.addAll(page.tracks)
    } while (page.tracks.isNotEmpty() && tracks.size < page.count)
    return if (reverseOrder) tracks.reversed() else tracks
}
