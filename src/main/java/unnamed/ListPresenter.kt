package unnamed

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ua.solmemex.vkxreborn.fragments.base.BaseFragment

/** The toolbar of a list of tracks: the title with back, and an action icon the list adds once it has loaded. */
class ListPresenter(fragment: BaseFragment) : DefaultToolbarDelegate(fragment) {
    private var pending: Pair<Int, Runnable>? = null

    override fun createToolbar(context: Context, container: ViewGroup?): View =
        super.createToolbar(context, container).also { pending?.let { (icon, action) -> load(icon, action) } }

    /** Shows the action [icon] in the toolbar; a tap runs [action]. */
    fun load(icon: Int, action: Runnable) {
        pending = icon to action
        val menu = toolbar?.menu ?: return
        menu.clear()
        menu.add(0, icon, 0, "").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar.setOnMenuItemClickListener { item -> if (item.itemId == icon) { action.run(); true } else false }
    }
}
