package unnamed

import android.view.View
import android.widget.CompoundButton
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/** The equalizer panel's on/off switch: turns the app's equalizer on or off and dims the preview. */
class EqualizerSwitchListener(
    private val view: View,
    private val fragment: ApplicationEqualizerSlideFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        EqualizerSettings.setMode(if (isChecked) EqualizerMode.APPLICATION else EqualizerMode.DISABLED)
        EqualizerManager.current()?.equalizer?.enabled = isChecked
        fragment.setPreviewActive(view, isChecked)
    }
}
