package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * What androidx.viewbinding.ViewBindings.findChildViewById does (that artifact is not served by
 * Maven Central): the first view with the id below one of the root's direct children.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
