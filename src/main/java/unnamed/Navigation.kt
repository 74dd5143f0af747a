package unnamed

import androidx.fragment.app.FragmentTransaction

/** How a screen opened from a sheet comes in (BaseFragment.setTransition keeps it). */
enum class NavTransitions {
    DEFAULT
}

/** The settings every screen change from a sheet shares: the standard "open" animation. */
object TransactionDefaults {
    @JvmStatic
    fun configure(transaction: FragmentTransaction) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    }
}
