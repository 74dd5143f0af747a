package unnamed

import android.media.audiofx.Equalizer

/**
 * The app's equalizer on the player's audio session: the player attaches it for each new session
 * and releases it when it stops. It is on in the application mode and starts on the saved preset.
 */
object EqualizerManager {
    private var wrapper: EqualizerWrapper? = null

    @JvmStatic
    fun current(): EqualizerWrapper? = wrapper

    @JvmStatic
    fun attach(audioSessionId: Int) {
        release()
        wrapper = EqualizerWrapper(audioSessionId)
    }

    @JvmStatic
    fun release() {
        wrapper?.equalizer?.release()
        wrapper = null
    }
}

/** An Equalizer on one audio session; [equalizer] is null when the device refuses one. */
class EqualizerWrapper(@JvmField val audioSessionId: Int) {
    @JvmField
    val equalizer: Equalizer? = try {
        Equalizer(0, audioSessionId).apply {
            val preset = PresetPrefs.savedPreset
            if (preset in 0 until numberOfPresets) usePreset(preset.toShort())
            enabled = EqualizerSettings.getMode() == EqualizerMode.APPLICATION
        }
    } catch (e: RuntimeException) {
        null
    }
}
