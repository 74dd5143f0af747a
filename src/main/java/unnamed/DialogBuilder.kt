package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder whose title and message can also be set through [params]. */
class DialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    class Params {
        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
        @JvmField var positiveButtonText: CharSequence? = null
        @JvmField var positiveButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var negativeButtonText: CharSequence? = null
        @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var view: View? = null
        @JvmField var viewLayoutResId: Int = 0
        @JvmField var viewSpacingSpecified: Boolean = false
    }

    @JvmField
    val params = Params()

    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        params.message?.let { setMessage(it) }
        params.positiveButtonText?.let { setPositiveButton(it, params.positiveButtonListener) }
        params.negativeButtonText?.let { setNegativeButton(it, params.negativeButtonListener) }
        params.view?.let { setView(it) } ?: params.viewLayoutResId.takeIf { it != 0 }?.let { setView(it) }
        return super.create()
    }

    /** The confirming (positive) button. */
    fun setConfirmButton(textId: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(textId, listener)
}
