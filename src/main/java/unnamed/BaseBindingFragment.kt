package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ua.solmemex.vkx.R

/** A fragment whose views are reached through a binding made by [bind] from its layout. */
abstract class BaseBindingFragment<B>(
    private val bind: (View) -> B,
    @LayoutRes layout: Int = R.layout.v6_eq2_page
) : Fragment(layout) {
    var binding: B? = null

    abstract fun onViewCreated(binding: B)

    /** The page's equalizer was switched on or off. */
    open fun onToggled(newState: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val made = bind(view)
        binding = made
        onViewCreated(made)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
