/*
 * Adds one menu action to the default toolbar. attach() may be called before or after the toolbar
 * exists; addAction runs on whichever of the two happens second.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.fragments.base.BaseFragment

/** The usual toolbar with one action button (id [attach]'s id) that runs the given action. */
class ActionedToolbarDelegate(fragment: BaseFragment) : DefaultToolbarDelegate(fragment, false) {
    private var actionId = 0
    private var action: (() -> Unit)? = null

    override fun createToolbar(context: Context, container: ViewGroup?): View {
        val view = super.createToolbar(context, container)
        if (action != null) addAction()
        return view
    }

    fun attach(@IdRes id: Int, action: () -> Unit) {
        actionId = id
        this.action = action
        if (toolbar != null) addAction()
    }

    private fun addAction() {
        // Removing the id first keeps a repeated attach, or a recreated toolbar, from adding a
        // second item with the same id.
        toolbar.menu.removeItem(actionId)
        toolbar.menu.add(0, actionId, 0, R.string.playlists_manage)
        // Only the attached id is consumed; other menu items return false. This listener replaces
        // any listener set earlier.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == actionId) { action?.invoke(); true } else false
        }
    }
}
