/*
 * Shows a bottom-sheet slide for the app's equalizer, where presets are picked from a horizontally
 * scrolled list. `onAttach` shows an error dialog and stops unless `EqualizerManager` has a
 * current wrapper whose equalizer has exactly five bands. `onCreateView` inflates the sheet and
 * sets up the preview bars. `onViewCreated` loads the preset names into the list and scrolls to
 * the saved one. When scrolling stops, `SliderLayoutManager` picks the item nearest the centre,
 * saves it in `PresetPrefs`, applies it to the equalizer and redraws the preview from the
 * resulting band levels.
 */
package ua.solmemex.vkxreborn.dialogs.slide.impl

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.ui.GradientSeekBarsView
import ua.solmemex.vkxreborn.ui.LiquidSwitch

import unnamed.BaseSlideFragment
import unnamed.EqualizerManager
import unnamed.EqualizerSwitchListener
import unnamed.EqualizerWrapper
import unnamed.PresetAdapter
import unnamed.PresetListener
import unnamed.PresetPrefs
import unnamed.PresetSelectListener
import unnamed.SfxClickListener
import unnamed.ThemeHelper
import unnamed.DialogBuilder
import androidx.recyclerview.widget.LinearSnapHelper

class ApplicationEqualizerSlideFragment : BaseSlideFragment() {

    /**
     * Set in `onViewCreated`. `SliderLayoutManager` reads it through the `PresetListener`'s
     * fragment when a preset is chosen.
     */
    lateinit var eqInstance: EqualizerWrapper

    override fun onAttach(activity: Activity) {
        // Each failure below shows a dialog and returns without calling super.
        if (EqualizerManager.current() == null) {
            // error dialog with a single "OK" button
            DialogBuilder(activity, R.style.V2_Dialog2).apply {
                setTitle(R.string.eq_ia_error)
                setMessage(R.string.eq_ia_error_noaud)
                params.apply {
                    positiveButtonText = "OK"
                    positiveButtonListener = null
                }
                show()
            }
            return
        }

        // Reached when a wrapper exists but holds no equalizer; it shows the same message as the
        // missing-wrapper case.
        if (EqualizerManager.current()?.equalizer == null) {
            DialogBuilder(activity, R.style.V2_Dialog2).apply {
                setTitle(R.string.eq_ia_error)
                setMessage(R.string.eq_ia_error_noaud)
                params.apply {
                    positiveButtonText = "OK"
                    positiveButtonListener = null
                }
                show()
            }
            return
        }

        // Five matches the fixed five-value arrays used by `setPreviewActive`; any other band
        // count gets its own message.
        if (EqualizerManager.current()!!.equalizer!!.numberOfBands != 5.toShort()) {
            DialogBuilder(activity, R.style.V2_Dialog2).apply {
                setTitle(R.string.eq_ia_error)
                setMessage(R.string.eq_ia_error_noband)
                params.apply {
                    positiveButtonText = "OK"
                    positiveButtonListener = null
                }
                show()
            }
            return
        }

        // Only reached when all three checks above pass.
        super.onAttach(activity)
    }

    override fun onCreateView(container: ViewGroup?): View? {
        // The non-null assertion depends on the checks in `onAttach`.
        val current = EqualizerManager.current()!!

        // Sets a static value shared by every `GradientSeekBarsView`, before the layout that holds
        // the preview is inflated.
        GradientSeekBarsView.DOT_COUNT = current.equalizer!!.numberOfBands.toInt()

        val inflatedView = LayoutInflater.from(host.context).inflate(R.layout.v5_slide_eq, container, false)
        inflatedView.setBackgroundColor(ThemeHelper.resolveColor(R.attr.bottomsheet_background_color))
        
        inflatedView.findViewById<TextView>(R.id.header).setTextColor(ThemeHelper.resolveColor(R.attr.text_primary))
        val ls = inflatedView.findViewById<LiquidSwitch>(R.id.eq_enabled)

        // The switch is hidden and its tints made transparent, but its checked-change listener is
        // still attached below.
        try {
            ls.visibility = View.GONE
        } catch (e: NullPointerException) {

        }
        ls.trackTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        ls.thumbTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        ls.setOnCheckedChangeListener(EqualizerSwitchListener(inflatedView, this))

        setPreviewActive(inflatedView, true)

        return inflatedView
    }

    /**
     * Switches the read-only preview between two looks. Active uses the accent gradient with every
     * bar at 0.5. Inactive uses a flat secondary text colour with every bar at 0.
     */
    fun setPreviewActive(view: View, isActive: Boolean) {
        when(isActive) {
            true -> {
                view.findViewById<GradientSeekBarsView>(R.id.eq_preview).apply {
                    setTouchEnabled(false)
                    this.gradientStart = ThemeHelper.resolveColor(R.attr.global_accent)
                    this.gradientEnd = 0xFFEC38BC.toInt()
                    setProgressAnimated(floatArrayOf(.5f, .5f, .5f, .5f, .5f))
                }
            }
            false -> {
                view.findViewById<GradientSeekBarsView>(R.id.eq_preview).apply {
                    setTouchEnabled(false)
                    this.gradientStart = ThemeHelper.resolveColor(R.attr.text_secondary)
                    this.gradientEnd = ThemeHelper.resolveColor(R.attr.text_secondary)
                    setProgressAnimated(floatArrayOf(0f, 0f, 0f, 0f, 0f))
                }
            }
        }
    }

    /**
     * Relies on the checks in `onAttach` for its non-null assertions. It wires the SFX button,
     * sizes and fills the preset carousel, and restores the last chosen preset.
     */
    override fun onViewCreated(view: View) {
        eqInstance = EqualizerManager.current()!!
        val eq = eqInstance.equalizer!!
        val centerEqFreq1 = Math.abs(eq.getBandLevelRange()[0] / 100)


        view.findViewById<ImageView>(R.id.sfx).setOnClickListener(SfxClickListener(49, this))
        val recyclerView = view.findViewById<RecyclerView>(R.id.preset_choice)

        val width = (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            val metrics = DisplayMetrics()
            defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }

        // Unit 1 in `applyDimension` is dp. Example: a width of 1080px at density 2.75 gives 540 -
        // 110 = 430px of padding on each side, which lets the first and last items scroll to the
        // middle.
        val bsH = width / 2 - TypedValue.applyDimension(1, 40f, view.context.resources.displayMetrics).toInt()

        recyclerView.setPadding(bsH, 0, bsH, 0)

        // The listener gives `onScrollStateChanged` access to this fragment, its view and the
        // equalizer.
        recyclerView.layoutManager = SliderLayoutManager(view.context).apply {
            listener = PresetListener(this@ApplicationEqualizerSlideFragment, view, eq)
        }

        val adapter = PresetAdapter(this@ApplicationEqualizerSlideFragment)

        val numberOfPresets = eq.numberOfPresets
        // Builds one name per preset index from 0 until `numberOfPresets`; with zero presets the
        // list is empty.
        val mutableList = 0.until(numberOfPresets).toList().map { eq.getPresetName(it.toShort()) }.toMutableList()
        adapter.names.clear()
        adapter.names.addAll(mutableList)
        adapter.notifyDataSetChanged()

        adapter.listener = PresetSelectListener(recyclerView, this@ApplicationEqualizerSlideFragment, view, eq)

        recyclerView.adapter = adapter
        // Restores the index that `onScrollStateChanged` last saved.
        recyclerView.scrollToPosition(PresetPrefs.savedPreset)
    }

    /**
     * Horizontal `LinearLayoutManager` that fades items by their distance from the centre and,
     * once scrolling stops, applies the centred item as the preset.
     */
    class SliderLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Has no members. `onScrollStateChanged` casts the listener to `PresetListener` to reach
         * the fragment.
         */
        interface Listener
        /**
         * Set in `onAttachedToWindow` and read in `onScrollStateChanged`.
         */
        lateinit var recyclerView: RecyclerView

        var listener: Listener? = null

        init { orientation = HORIZONTAL }

        /**
         * Alpha is recomputed after every layout pass, so newly laid-out children get the right
         * fade.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            super.onLayoutChildren(recycler, state)
            updateItemAlpha()
        }

        fun updateItemAlpha() {
            val midpoint = width / 2f
            var d: Double

            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                // `d` is the distance from the centre as a fraction of the width. Example: width
                // 1000 with a child centre 250px off gives d = 0.25 and alpha 1 - 0.5 = 0.5; the
                // centred child gets alpha 1.
                d = (Math.abs(midpoint - childMidpoint) / width).toDouble()
                child.alpha = 1 - Math.sqrt(d).toFloat()
            }
        }

        /**
         * Lets the base class scroll, then refreshes alpha for the new positions. It returns the
         * distance actually scrolled.
         */
        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            if (orientation != HORIZONTAL) {
                return 0
            } else {
                val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
                updateItemAlpha()
                return scrolled
            }
        }

        override fun onScrollStateChanged(state: Int) {
            // 0 is RecyclerView's idle state, reached after the snap helper has settled an item at
            // the centre.
            if (state == 0) {
                val parentLeft = recyclerView.left
                val parentRight = recyclerView.right
                val parentCenterX = parentLeft + (parentRight - parentLeft) / 2
                // Starts at the view width, so any child closer than that wins. If no child is
                // laid out, `selectedPosition` stays -1.
                var nearestChildCenter = recyclerView.width
                var selectedPosition = -1
                val childCount = recyclerView.childCount

                for (i in 0 until childCount) {
                    val childView = recyclerView.getChildAt(i)
                    val left = this.getDecoratedLeft(childView)
                    val right = this.getDecoratedRight(childView)
                    // This is the midpoint of the child's decorated left and right edges.
                    val childCenterX = left + (right - this.getDecoratedLeft(childView)) / 2
                    val newDistance = Math.abs(childCenterX - parentCenterX)
                    if (newDistance < nearestChildCenter) {
                        nearestChildCenter = newDistance
                        selectedPosition = recyclerView.getChildAdapterPosition(childView)
                    }
                }
                // The selection is applied only when a listener is set. The position is saved
                // before it is passed to `usePreset`.
                listener?.let {
                    val fragment = (it as PresetListener).fragment
                    PresetPrefs.savedPreset = selectedPosition
                    fragment.eqInstance.equalizer?.usePreset(selectedPosition.toShort())

                    val preview = fragment.contentView.findViewById<GradientSeekBarsView>(R.id.eq_preview)
                    val eq = fragment.eqInstance.equalizer!!
                    val levels = ArrayList<Int>()
                    for (band in 0 until eq.numberOfBands) {
                        // `getBandLevel` returns millibels, so dividing by 100 gives whole
                        // decibels. Example: -1500 gives -15, which maps to (-0.5 + 1) / 2 = 0.25.
                        levels.add(eq.getBandLevel(band.toShort()) / 100)
                    }
                    // maps each band level from -30..30 to 0..1
                    preview.setProgressAnimated(levels.map { level -> (level.toFloat() / 30 + 1) / 2f }.toFloatArray())
                }
            }
        }

        /**
         * Captures the RecyclerView for the centre search. It also attaches a `LinearSnapHelper`
         * so that scrolling ends with an item centred.
         */
        override fun onAttachedToWindow(view: RecyclerView) {
            recyclerView = view
            LinearSnapHelper().attachToRecyclerView(recyclerView)
        }
    }
}
