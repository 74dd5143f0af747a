/*
 * Base class for the settings screens. It gives PreferenceFragmentCompat a background from the
 * theme's windowBackground, a toolbar looked up under prefs_toolbar, and a top margin for that
 * toolbar. setTopMargin only stores the margin. applyTopMargin writes it once onCreateView has
 * found a toolbar, and it is applied in both onViewCreated and onActivityCreated. Back navigation,
 * from the toolbar icon or the home menu item, goes to the activity's onBackPressed, and
 * subclasses get the onPreferencesReady hook after the view exists.
 */
package ua.solmemex.vkxreborn.fragments.preferences.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.google.android.material.appbar.MaterialToolbar
import ua.solmemex.vkx.R
import unnamed.FragmentCallbacks

abstract class VKXPreferencesFragment : PreferenceFragmentCompat(), FragmentCallbacks {
    /**
     * Assigned only in onCreateView when the layout has prefs_toolbar, so it may stay
     * uninitialized.
     */
    lateinit var toolbarView: MaterialToolbar
    @JvmField
    var topMargin: Int = 0
    /** The screen's name; categories give it as [title] or by overriding this. */
    open val title: String = ""
    open fun getToolbarTitle(): String = title

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity!!.onBackPressed()
                return true
            }
        }

        return false
    }

    /**
     * Runs for every screen that is set. Only one level of nesting is walked, so the children of a
     * category nested inside a category keep their icon space.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        super.setPreferenceScreen(preferenceScreen)

        preferenceScreen?.let { screen ->
            // Top-level preferences and the direct children of categories get no icon gap
            for (i in 0 until screen.preferenceCount) {
                val preference = screen.getPreference(i)!!
                preference.isIconSpaceReserved = false

                if (preference is PreferenceCategory) {
                    for (ix in 0 until preference.preferenceCount) {
                        val subPreference = preference.getPreference(ix)
                        subPreference.isIconSpaceReserved = false
                    }
                }
            }
        }
    }

    /**
     * onActivityCreated runs after onViewCreated, so a margin stored in between still reaches the
     * toolbar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyTopMargin(topMargin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopMargin(topMargin)
        onPreferencesReady()
    }

    /** Called once the screen's preferences are on the list. */
    open fun onPreferencesReady() {}

    /**
     * Does nothing when no toolbar was found. The cast assumes the toolbar's parent supplies
     * MarginLayoutParams. Reassigning layoutParams is what makes the new margin take effect.
     */
    fun applyTopMargin(newMargin: Int) {
        if (::toolbarView.isInitialized) {
            val params = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = newMargin
            toolbarView.layoutParams = params
        }
    }

    /**
     * Only stores the value. A call made after both lifecycle callbacks have run leaves the
     * toolbar unchanged until applyTopMargin is called.
     */
    override fun setTopMargin(newMargin: Int) {
        topMargin = newMargin
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val context: Context = this.context!!

        // The attribute is read as a color, with 0 as the fallback, and the TypedArray is recycled
        // right after.
        val backgroundAttrs = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        view.setBackgroundColor(backgroundAttrs.getColor(0, 0))
        backgroundAttrs.recycle()

        view.findViewById<MaterialToolbar?>(R.id.prefs_toolbar)?.apply {
            toolbarView = this

            // Set once, when the view is created. A later change to the title does not update the
            // toolbar.
            toolbarView.title = getToolbarTitle()

            toolbarView.setNavigationOnClickListener {
                activity!!.onBackPressed()
            }
        }

        return view
    }

    override fun onPageSelected(page: Int) {

    }
}
