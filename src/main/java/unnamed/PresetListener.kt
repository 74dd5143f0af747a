package unnamed

import android.media.audiofx.Equalizer
import android.view.View
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/** The preset slider's listener; the slider applies the centred preset through [fragment]. */
class PresetListener(
    @JvmField val fragment: ApplicationEqualizerSlideFragment,
    @JvmField val view: View,
    @JvmField val equalizer: Equalizer
) : ApplicationEqualizerSlideFragment.SliderLayoutManager.Listener
