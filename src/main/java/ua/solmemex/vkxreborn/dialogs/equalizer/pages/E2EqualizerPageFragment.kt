/*
 * Builds an equalizer page whose controls follow the current player backend. bindState picks the
 * seekbar provider and the preset source, then refills a horizontal carousel with "Custom"
 * followed by the preset names and scrolls to the active entry. The carousel's layout manager
 * fades items by their distance from the center and, once scrolling stops, reports the centered
 * position. The listener turns position 0 into Custom and position n into preset n-1. bindState
 * runs at view creation, on the action button and on every toggle, and it shares the equalizer
 * field with that listener.
 */
package ua.solmemex.vkxreborn.dialogs.equalizer.pages

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sqrt
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.dialogs.equalizer.ui.EqualizerSeekbarsContentView
import unnamed.ApiLevel
import unnamed.BaseBindingFragment
import androidx.recyclerview.widget.LinearSnapHelper
import unnamed.CybiaPremiumEqualizer
import unnamed.CybiaProEqualizer
import unnamed.EqualizerPageBinding
import unnamed.EqualizerPresets
import unnamed.PlayerBackends
import unnamed.PremiumPlayerBackend
import unnamed.PremiumSeekbarsProvider
import unnamed.PresetViewHolder
import unnamed.ProPlayerBackend
import unnamed.ProSeekbarsProvider
import unnamed.RecyclerViewHelper
import unnamed.UnsupportedPlayerBackend
import unnamed.VersionCheck

class E2EqualizerPageFragment : BaseBindingFragment<EqualizerPageBinding>(
    EqualizerPageBinding::bind
) {
    override fun onViewCreated(binding: EqualizerPageBinding) {
        binding.apply {
            this.seekbars.provider = EqualizerSeekbarsContentView.DefaultProvider()
            this.actionButton.setOnClickListener {
                // Re-reads the backend and rebuilds the page through the fragment's current
                // binding.
                bindState(this@E2EqualizerPageFragment.binding!!)
            }

            this.presetList.also {
                val wm = this.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val displayMetrics = DisplayMetrics()
                display.getMetrics(displayMetrics)

                // Pads each side by half the screen width minus 40dp so that the first and last
                // items can scroll to the middle; on a 1080px screen at density 3 that is 540 -
                // 120 = 420px.
                val padding_horizontal = displayMetrics.widthPixels / 2 - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, this.root.context.resources.displayMetrics
                ).toInt()

                it.setPadding(padding_horizontal, 0, padding_horizontal, 0);

                val lm = SliderLayoutManager(this.root.context)
                lm.listener = object : SliderLayoutManager.Listener {
                    override fun onCentered(position: Int) {
                        // List index 0 is Custom, so the preset index is the position minus one
                        // and Custom passes -1; the seekbars are editable only on Custom.
                        equalizer?.selectPreset(position - 1)
                        seekbars.isEnabled = position == 0
                    }
                }

                it.layoutManager = lm
                it.adapter = SliderAdapter().apply {
                    positionHelper = RecyclerViewHelper(it)
                }
            }
        }

        bindState(binding)
    }

    fun bindState(binding: EqualizerPageBinding) {
        // Starts from the supported layout; only the unsupported branch below swaps the two
        // containers.
        try { binding.equalizerContainer.visibility = View.VISIBLE } catch (e: NullPointerException) {}
        try { binding.unsupportedContainer.visibility = View.GONE } catch (e: NullPointerException) {}

        // A Pro backend below API P matches no case in the when below and falls into else, which
        // disables the seekbars and leaves no presets.
        if (PlayerBackends.current is ProPlayerBackend && VersionCheck.isAtLeast(ApiLevel.P)) {
            binding.seekbars.provider = proProvider
            equalizer = CybiaProEqualizer()
        } else {
            when (PlayerBackends.current) {
                is PremiumPlayerBackend -> {
                    binding.seekbars.provider = premiumProvider
                    equalizer = CybiaPremiumEqualizer()
                }
                is UnsupportedPlayerBackend -> {
                    try { binding.equalizerContainer.visibility = View.GONE } catch (e: NullPointerException) {}
                    try { binding.unsupportedContainer.visibility = View.VISIBLE } catch (e: NullPointerException) {}
                }

                else -> {
                    binding.seekbars.isEnabled = false
                    equalizer = null
                }
            }
        }

        (binding.presetList.adapter as SliderAdapter).apply {
            // Empty when there is no equalizer, otherwise Custom plus every preset name, so each
            // list index equals the preset index plus one.
            val list = mutableListOf<String>()

            equalizer?.let {
                list.add("Custom")
                list.addAll(it.presetNames())
            }

            items.clear()
            items.addAll(list)
            notifyDataSetChanged()

            // When this scroll settles, the layout manager's idle callback reports the centered
            // item to the listener, which selects that preset.
            equalizer?.let { proEq ->
                binding.presetList.smoothScrollToPosition(proEq.currentPosition())
            }
        }
    }

    /**
     * Read by the centering listener; every bindState replaces it except in the
     * unsupported-backend case, which keeps the earlier value.
     */
    var equalizer: EqualizerPresets? = null

    val proProvider = ProSeekbarsProvider()
    val premiumProvider = PremiumSeekbarsProvider()

    inner class SliderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var positionHelper: RecyclerViewHelper? = null
        val items = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PresetViewHolder(LayoutInflater.from(requireContext()).inflate(R.layout.v5_eq_selector, parent, false).also {
                it.setOnClickListener(itemClickListener)
            })
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PresetViewHolder).title?.apply {
                text = items[position]
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        val itemClickListener = View.OnClickListener {
        }
    }

    class SliderLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        var listener: Listener? = null
        lateinit var recyclerView: RecyclerView

        /**
         * Keeps the view for the idle-state lookup and attaches a snap helper so that flings come
         * to rest with an item centered.
         */
        override fun onAttachedToWindow(view: RecyclerView) {
            recyclerView = view

            LinearSnapHelper().also {
                it.attachToRecyclerView(recyclerView)
            }
        }

        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            return if (orientation == RecyclerView.HORIZONTAL) {
                val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
                applyAlphas()
                scrolled
            } else {
                0
            }
        }

        // Fades children out the farther they are from the horizontal center
        fun applyAlphas() {
            // This holds half the width, the center x. Alpha is 1 minus the square root of the
            // child's offset from the center over the full width: with width 1000 and a child
            // centered at 750, sqrt(250/1000) = 0.5, so alpha is 0.5.
            val recyclerWidth: Float = width / 2f
            for (i in 0 until childCount) {
                val view = this.getChildAt(i)!!
                view.alpha = 1f - sqrt(abs(recyclerWidth - (getDecoratedRight(view) + getDecoratedLeft(view)) / 2f) / width).toFloat()
            }
        }

        override fun onScrollStateChanged(state: Int) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // Finds the child whose center lies nearest the middle; minDiff starts at the full
                // width, and with no children minPos stays -1 and is still passed to the listener.
                val centerX = (recyclerView.right - recyclerView.left) / 2 + recyclerView.left
                var minDiff = recyclerView.width
                var minPos = -1
                for (i in 0 until recyclerView.childCount) {
                    val view = recyclerView.getChildAt(i)
                    val dist = abs((getDecoratedRight(view) - getDecoratedLeft(view)) / 2 + getDecoratedLeft(view) - centerX)
                    if (dist < minDiff) {
                        minDiff = dist
                        minPos = recyclerView.getChildLayoutPosition(view)
                    }
                }

                listener?.onCentered(minPos)
            }
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            super.onLayoutChildren(recycler, state)
            // Re-applies fading after every layout so that items are faded correctly before the
            // first scroll.
            applyAlphas()
        }

        interface Listener {
            fun onCentered(position: Int)
        }
    }

    override fun onToggled(newState: Boolean) {
        if (!newState) {
            // Turning off falls back to the default seekbar provider, though bindState below sets
            // the Pro or Premium provider again when a matching backend is active.
            binding!!.seekbars.provider = EqualizerSeekbarsContentView.DefaultProvider()
        }

        binding!!.seekbars.isEnabled = newState
        binding!!.presetList.isEnabled = newState
        binding!!.presetList.isClickable = newState

        bindState(binding!!)
    }
}
