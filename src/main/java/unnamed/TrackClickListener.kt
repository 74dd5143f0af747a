package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.catalogkit.fragments.Catalog2Fragment
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.dialogs.audio.ChooseArtistsBottomSheet

/**
 * The artist line of the now-playing screen (24 classic, 25 modern): closes the player panel and
 * opens the track's artist, or the chooser when it has several (as the track sheet does).
 */
class TrackClickListener(private val code: Int, private val fragment: Fragment, private val track: AudioTrack) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity as? AppActivity ?: return
        activity.playerPanel.collapse()
        if (track.artistCount() == 1) {
            activity.open(Catalog2Fragment.forArtist(track.mainArtists!![0].id))
        } else {
            ChooseArtistsBottomSheet().also { sheet ->
                sheet.artists = track.artistEntries()
                sheet.show(activity.supportFragmentManager, "VKXPickArtist")
            }
        }
    }
}

/** The track has main artists to open. */
val AudioTrack.canShowLyrics: Boolean
    get() = hasMainArtists

/** The app's settings (the default shared preferences). */
val preferences: android.content.SharedPreferences
    get() = AppPrefs.preferences
