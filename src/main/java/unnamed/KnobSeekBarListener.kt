package unnamed

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkxreborn.dialogs.equalizer.ui.EqualizerSeekbarsContentView

/** A knob moved: its value label and the provider's band follow. */
class KnobSeekBarListener(
    private val binding: EqualizerKnobBinding,
    private val view: EqualizerSeekbarsContentView,
    private val band: Int
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val gain = binding.knob.get()
        binding.value.text = gain.toInt().toString()
        view.provider.setGain(band, gain)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** Holds the list the preset slider scrolls. */
class RecyclerViewHelper(@JvmField val recyclerView: RecyclerView)

fun dpToPx(dp: Float): Int = UiUtils.dpToPx(dp)
