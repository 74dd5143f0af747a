/*
 * Builds a horizontal row of equalizer knobs, one per band in `provider.frequencies()`. Each knob
 * is inflated from a layout and labelled with its frequency and gain as whole numbers. The row is
 * rebuilt from scratch whenever the provider is replaced or the enabled state changes, so the
 * current provider is the only source of band data. Each knob's range comes from the provider's
 * min and max gain, and its change listener receives the binding, this view and the band index.
 * Knobs share equal weight and are separated by half-weight spacers.
 */
package ua.solmemex.vkxreborn.dialogs.equalizer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import ua.solmemex.vkx.R
import unnamed.DefaultEqualizerProvider
import unnamed.EqualizerKnobBinding
import unnamed.EqualizerProvider
import unnamed.KnobSeekBarListener
import unnamed.ViewFinder
import unnamed.dpToPx

class EqualizerSeekbarsContentView: LinearLayout {
    /**
     * Assigning a provider discards every existing knob and builds new ones. `removeAllViews` must
     * run first because `buildKnobs` only appends.
     */
    var provider: EqualizerProvider = DefaultEqualizerProvider()
        set(value) {
            field = value
            invalidate()
            removeAllViews()
            buildKnobs()
        }

    /**
     * The view is built once here with the default provider.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        buildKnobs()
    }

    fun buildKnobs() {
        val inflater = LayoutInflater.from(context)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val frequencies = provider.frequencies()
        val frequenciesCount = frequencies.size
        // `gains()` must have at least as many entries as `frequencies()`, because it is indexed
        // by the same `i`.
        val values = provider.gains()

        for (i in 0 until frequenciesCount) {
            // Inflate the knob layout and bind its child views
            val view = inflater.inflate(R.layout.v6_eq2_knob, this, false)
            // Each of the three child views is required. A missing one throws with the resource
            // name of the absent ID.
            val hz = ViewFinder.findChildViewById(view, R.id.hz) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.hz))
            val knob = ViewFinder.findChildViewById(view, R.id.knob) as VerticalSeekBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.knob))
            val valueText = ViewFinder.findChildViewById(view, R.id.value) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.value))
            val binding = EqualizerKnobBinding(view as LinearLayout, hz, knob, valueText)

            val value = values[i]
            // `toInt` truncates, so 62.5 Hz shows "62" and a gain of -3.7 shows "-3".
            binding.hz.text = frequencies[i].toInt().toString()
            binding.value.text = value.toInt().toString()

            // With a scale of 1, each progress step equals one gain unit.
            val scale = 1
            val minGain = provider.minGain()
            val maxGain = provider.maxGain()

            binding.knob.min = minGain
            binding.knob.scale = scale
            // Max is the gain span. For example, a min of -15 and a max of 15 give max 30, and
            // `set(3f)` gives progress (3 − (−15)) × 1 = 18.
            binding.knob.max = scale * (maxGain - minGain)
            binding.knob.set((maxGain + minGain) / 2f)
            // Only this second call decides where the knob ends up.
            binding.knob.set(value)

            // A disabled view dims each knob and blocks input on it.
            if (!isEnabled) {
                binding.knob.isEnabled = false
                binding.knob.isClickable = false
                binding.knob.alpha = 0.5f
            }

            // The index `i` lets the listener tell which band changed.
            binding.knob.setOnSeekBarChangeListener(KnobSeekBarListener(binding, this, i))

            binding.root.layoutParams = LayoutParams(dpToPx(40f), LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }

            addView(binding.root)

            // Spacers go only between knobs. Five bands give five knobs of weight 1 and four
            // spacers of weight 0.5.
            if (i != frequenciesCount - 1) {
                addView(Space(context).apply {
                    layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                        weight = 0.5f
                    }
                })
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // The row is rebuilt so the new enabled state reaches every knob.
        super.setEnabled(enabled)
        invalidate()
        removeAllViews()
        buildKnobs()
    }

    class DefaultProvider : DefaultEqualizerProvider()
}
