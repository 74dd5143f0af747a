package unnamed

import android.content.DialogInterface

/** "Cancel" of the whole-library dialogs: closes the dialog, nothing starts. */
enum class NegativeAction : DialogInterface.OnClickListener {
    download,
    cache;

    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
