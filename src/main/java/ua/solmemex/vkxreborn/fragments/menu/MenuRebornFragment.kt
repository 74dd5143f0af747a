/*
 * Shows a static menu as a list, either from items passed to newInstance or from the standard or
 * extended list chosen by the host activity. isLarge switches both the title and the toolbar flag.
 * loadPage fetches nothing: it only marks that no more pages exist and notifies the adapter.
 * Refresh is turned off. MenuItem describes one row with optional texts, click handler, children
 * and icons, and MenuType gives each row kind an Int code.
 */
package ua.solmemex.vkxreborn.fragments.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.toolbar.SimpleToolbarDelegate
import unnamed.MenuAdapter
import unnamed.MenuItemLists

class MenuRebornFragment : ListFragment<MenuRebornFragment.MenuItem>() {

    /**
     * Both fields are set by newInstance after construction and are read later by getTitle,
     * createToolbarDelegate and createAdapter.
     */
    private var isLarge = false
    private var menuItems: List<MenuItem>? = null

    companion object {
        /**
         * With no arguments the fragment shows the "menu" title and lets the activity pick the
         * list.
         */
        fun newInstance(
            menuItems: List<MenuItem>? = null,
            isLarge: Boolean = false
        ) = MenuRebornFragment().apply {
            this.menuItems = menuItems
            this.isLarge = isLarge
        }
    }

    override fun getTitle(): String {
        return VKXApplication.stringProvider.getString(if (isLarge) R.string.album_top_20 else R.string.menu)
    }

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = SimpleToolbarDelegate(
        this, isLarge
    )

    override fun loadPage(page: Int) {
        // The menu is static, so there are no further pages
        hasMore = false
        notifyDataChanged()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Explicit menuItems take precedence; otherwise the host must be an AppActivity, whose
        // useExtendedMenu flag is read once when the adapter is created.
        return MenuAdapter(menuItems
            ?: if ((activity as AppActivity).useExtendedMenu) {
                MenuItemLists.extended
            } else {
                MenuItemLists.standard
            }
        )
    }

    /**
     * Reports the list as not refreshable, since its content never changes.
     */
    override fun isRefreshable(): Boolean {
        return false
    }

    override fun onRefreshStart() {

    }

    override fun onRefreshEnd() {
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }

    /**
     * iconMilk defaults to icon, so an item given only icon uses the same resource for both; items
     * can hold nested MenuItem entries.
     */
    data class MenuItem(
        val type: MenuType,
        val titleRes: Int? = null,
        val descRes: Int? = null,
        val onClick: View.OnClickListener? = null,
        val items: List<MenuItem>? = null,
        val icon: Int? = null,
        val iconMilk: Int? = icon
    )

    /**
     * Codes differ from ordinals: HEADER has ordinal 0 but code 1, and ITEM is listed last with
     * code 0.
     */
    enum class MenuType(val code: Int) {
        HEADER(1),
        CATEGORY(2),
        ITEM(0)
    }
}
