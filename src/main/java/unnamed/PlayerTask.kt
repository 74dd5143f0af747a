package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** A player request posted to [PlayerController.handler]; kind 4 puts [track] after the current one. */
class PlayerTask(private val kind: Int, private val track: AudioTrack) : Runnable {
    override fun run() {
        when (kind) {
            4 -> PlayerController.withService { it.playNext(track) }
        }
    }
}
