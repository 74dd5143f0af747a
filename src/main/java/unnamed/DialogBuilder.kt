/*
 * DialogParams fields are applied in create(), just before the builder makes the dialog. A value
 * set in params therefore replaces one given earlier through a direct builder call, and a null or
 * unset field leaves the builder's own setting alone.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder whose title and message can also be set through [params]. */
class DialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    @JvmField
    val params = DialogParams()

    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        params.message?.let { setMessage(it) }
        params.positiveButtonText?.let {
            // positiveButtonType moves the positive text and listener into another slot. With
            // NEGATIVE, a negativeButtonText that is also set replaces it on the next call.
            when (params.positiveButtonType) {
                DialogButton.NEGATIVE -> setNegativeButton(it, params.positiveButtonListener)
                DialogButton.NEUTRAL -> setNeutralButton(it, params.positiveButtonListener)
                else -> setPositiveButton(it, params.positiveButtonListener)
            }
        }
        params.negativeButtonText?.let { setNegativeButton(it, params.negativeButtonListener) }
        params.cancelable?.let { setCancelable(it) }
        // Padding is only set on a view object, and before setView. A dialog that has only a
        // layout resource id gets no padding.
        params.view?.let { if (params.padding >= 0) it.setPadding(params.padding, params.padding, params.padding, params.padding) }
        // A view object wins over a layout id, and a viewLayoutResId of 0 means no layout.
        params.view?.let { setView(it) } ?: params.viewLayoutResId.takeIf { it != 0 }?.let { setView(it) }
        return super.create()
    }

    /** Builds the dialog from [params] and shows it. */
    fun apply(): AlertDialog = create().also { it.show() }

    /** The confirming (positive) button. */
    fun setConfirmButton(textId: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(textId, listener)
}
