package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** Album facts of a track as text; a missing value reads "null". */
object TrackUtils {
    @JvmStatic
    fun getAlbumTitle(track: AudioTrack): String = track.album?.title.toString()

    @JvmStatic
    fun getAlbumArtUrl(track: AudioTrack): String = track.album?.thumb?.photo600.toString()
}
