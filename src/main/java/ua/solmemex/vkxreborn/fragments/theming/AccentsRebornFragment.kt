/*
 * Builds a six-tab screen of accent palettes, one list page per tab. The pages are created
 * together with the host, and each stores its index under "position". Each page's createAdapter
 * turns that index into a palette and wraps it in an ImageAdapter, so loading only has to report
 * that it is done.
 */
package ua.solmemex.vkxreborn.fragments.theming

import ua.solmemex.vkx.R
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment
import unnamed.AccentPalette
import unnamed.BundleBuilder
import unnamed.CatalogItem
import unnamed.CatalogToolbarDelegate
import unnamed.ImageAdapter

class AccentsRebornFragment : TabbedFragment() {
    /**
     * These strings are read at construction through VKXApplication.instance, so the application
     * object must exist before this fragment is built. Their order lines up with the page indices
     * below.
     */
    private val tabNames: Array<String> = arrayOf(
        VKXApplication.instance.getString(R.string.settings_theme_tab_light),
        VKXApplication.instance.getString(R.string.settings_theme_tab_dark),
        "iOS",
        "Android Q",
        "XMB",
        "Solarized"
    )

    /**
     * Indices 0 to 5 become each page's "position", so this count must match tabNames. For
     * example, "Android Q" sits at index 3, gets position 3 and therefore palette3.
     */
    private val tabPages: Array<BaseFragment> = Array(6) {
        AdapterSubFragment().apply {
            arguments = BundleBuilder.of(
                "position" to it
            )
        }
    }

    override fun getTitle(): String = VKXApplication.instance.getString(R.string.settings_accents_title)

    override fun getTabTitles(): Array<String> = tabNames

    override fun getPages(): Array<BaseFragment> = tabPages

    override fun onTabViewCreated(view: View) {
    }

    override fun onStop() {
        super.onStop()
    }

    class AdapterSubFragment : ListFragment<CatalogItem>() {
        override fun getTitle(): String = ""

        override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = CatalogToolbarDelegate()

        override fun createAdapter(): RecyclerView.Adapter<*> {
            val pos = requireArguments().getInt("position", 0)
            // A missing position reads as 0, and any value outside 0 to 5 also falls back to
            // palette0.
            val array: SparseArray<CatalogItem> = when (pos) {
                0 -> AccentPalette.toSparseArray(AccentPalette.palette0())
                1 -> AccentPalette.toSparseArray(AccentPalette.palette1())
                2 -> AccentPalette.toSparseArray(AccentPalette.palette2())
                3 -> AccentPalette.toSparseArray(AccentPalette.palette3())
                4 -> AccentPalette.toSparseArray(AccentPalette.palette4())
                5 -> AccentPalette.toSparseArray(AccentPalette.palette5())
                else -> AccentPalette.toSparseArray(AccentPalette.palette0())
            }

            // Throws if the fragment is not attached or its host is not an AppActivity.
            return ImageAdapter(array, requireActivity() as AppActivity)
        }

        /**
         * All items are already in the adapter from createAdapter, so this only marks the list as
         * loaded with no further pages.
         */
        override fun loadPage(page: Int) {
            loaded = true
            hasMore = false
            onDataLoaded()
        }

        override fun useCache(): Boolean = false

        override fun onStop() {
            super.onStop()
        }

        override fun onFirstShow() {
        }
    }
}
