package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity

/** The now-playing buttons: 30 closes the player panel (target: its HeaderController), 29 shows or hides the queue (target: the page's view). */
class ClickHandler(private val code: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            30 -> activityOf((target as HeaderController).context)?.playerPanel?.collapse()
            29 -> (target as View).rootView.findViewById<View>(R.id.np_queue)?.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}

/** The AppActivity behind [context], if it is one. */
fun activityOf(context: Context): AppActivity? {
    var c: Context? = context
    while (c is ContextWrapper) {
        if (c is AppActivity) return c
        c = c.baseContext
    }
    return null
}
