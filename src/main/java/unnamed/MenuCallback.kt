package unnamed

import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import ua.solmemex.vkxreborn.fragments.base.TabbedFragment

/** What a menu does once its action is done; 7: reload the lists of the playlist tabs. */
class MenuCallback(private val action: Int, private val fragment: BaseFragment) : () -> Unit {
    override fun invoke() {
        if (action == 7 && fragment is TabbedFragment) {
            fragment.fragments.filterIsInstance<ListFragment<*>>().filter { it.view != null }.forEach { it.reload() }
        }
    }
}
