/*
 * Opens the system audio-effects panel for the player's audio session when clicked with kind 49.
 * It names this app's package and music content.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.view.View
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/** Kind 49: the equalizer panel's effects button opens the system effects panel on the player's session. */
class SfxClickListener(private val kind: Int, private val fragment: ApplicationEqualizerSlideFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 49) return
        val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
            .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, v.context.packageName)
            .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
            .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, fragment.eqInstance.audioSessionId)
        // A device with no effects panel throws ActivityNotFoundException; it is caught, so the
        // click then does nothing.
        try {
            v.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
