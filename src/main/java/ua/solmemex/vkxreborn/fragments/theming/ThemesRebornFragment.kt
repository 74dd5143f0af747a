/*
 * Builds a two-tab screen of app themes, light and dark, as list pages. Each page is created
 * together with the host, with its index stored under "position". Its createAdapter maps that
 * index to a theme SparseArray shown by a ThemeAdapter, so loadPage only reports the list as
 * complete.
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
import unnamed.AppTheme
import unnamed.BundleBuilder
import unnamed.CatalogItem
import unnamed.CatalogToolbarDelegate
import unnamed.ThemeAdapter
import unnamed.ThemeItem

class ThemesRebornFragment : TabbedFragment() {
    private val tabNames: Array<String> = arrayOf(
        VKXApplication.instance.getString(R.string.settings_theme_tab_light),
        VKXApplication.instance.getString(R.string.settings_theme_tab_dark)
    )

    /**
     * The count of 2 must match tabNames. Page 0 carries position 0 and page 1 carries position 1.
     */
    private val tabPages: Array<BaseFragment> = Array(2) {
        AdapterSubFragment().apply {
            arguments = BundleBuilder.of(
                "position" to it
            )
        }
    }

    override fun getTitle(): String = VKXApplication.instance.getString(R.string.settings_themes_title)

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
            // A missing position reads as 0 and yields defaultTheme; 1 and every other value yield
            // darkTheme.
            val array: SparseArray<ThemeItem> = when (pos) {
                0 -> AppTheme.toSparseArray(AppTheme.defaultTheme())
                1 -> AppTheme.toSparseArray(AppTheme.darkTheme())
                else -> AppTheme.toSparseArray(AppTheme.darkTheme())
            }
            // Throws if the fragment is not attached or the host activity is not an AppActivity.
            return ThemeAdapter(array, requireActivity() as AppActivity)
        }

        /**
         * There is nothing to fetch, because the themes are already in the adapter.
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
