package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A panel that slides up over the screen (a bottom sheet, its [host]). [show] attaches it; a slide
 * whose [onAttach] does not reach this class's stays closed.
 */
abstract class BaseSlideFragment {
    lateinit var host: BottomSheetDialog
    lateinit var contentView: View
    private var attached = false

    open fun onAttach(activity: Activity) {
        attached = true
    }

    abstract fun onCreateView(container: ViewGroup?): View?

    open fun onViewCreated(view: View) {}

    fun show(activity: Activity) {
        onAttach(activity)
        if (!attached) return
        host = BottomSheetDialog(activity)
        val view = onCreateView(null) ?: return
        contentView = view
        host.setContentView(view)
        onViewCreated(view)
        host.show()
    }
}
