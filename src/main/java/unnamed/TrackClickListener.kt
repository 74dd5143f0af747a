package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.search.DefinedSearchFragment

/**
 * The artist line of the now-playing screen (24 classic, 25 modern): closes the player panel and
 * searches for the track's artist.
 */
class TrackClickListener(private val code: Int, private val fragment: Fragment, private val track: AudioTrack) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity as? AppActivity ?: return
        activity.playerPanel.collapse()
        activity.open(DefinedSearchFragment().apply { query = track.artist })
    }
}

/** The track has main artists to open. */
val AudioTrack.canShowLyrics: Boolean
    get() = !mainArtists.isNullOrEmpty()

/** The app's settings (the default shared preferences). */
val preferences: android.content.SharedPreferences
    get() = Preferences.prefs
