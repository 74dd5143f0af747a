package unnamed

import android.content.DialogInterface
import android.view.View

/** What a [DialogBuilder] puts in its dialog besides the builder's own calls. */
class DialogParams {
    @JvmField var title: CharSequence? = null
    @JvmField var message: CharSequence? = null
    @JvmField var positiveButtonText: CharSequence? = null
    /** The slot the text of [positiveButtonText] goes to. */
    @JvmField var positiveButtonType: DialogButton = DialogButton.POSITIVE
    @JvmField var positiveButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeButtonText: CharSequence? = null
    @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
    @JvmField var view: View? = null
    @JvmField var viewLayoutResId: Int = 0
    @JvmField var viewSpacingSpecified: Boolean = false
    /** Padding set on [view] on each side; -1 keeps the view's own. */
    @JvmField var padding: Int = -1
    /** Set: whether back and an outside tap close the dialog; null keeps the builder's own. */
    @JvmField var cancelable: Boolean? = null
}

/** A dialog's button slots. */
enum class DialogButton { POSITIVE, NEGATIVE, NEUTRAL }
