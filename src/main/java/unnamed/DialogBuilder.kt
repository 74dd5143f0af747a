package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder whose title and message can also be set through [params]. */
class DialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    class Params {
        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
    }

    @JvmField
    val params = Params()

    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        params.message?.let { setMessage(it) }
        return super.create()
    }
}
