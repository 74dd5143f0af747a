package unnamed

import android.content.DialogInterface
import android.widget.CheckBox
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment

/** Confirms a whole-library job, in reverse order when [box] is checked: [action] 5 downloads, 6 caches. */
class CheckboxDialogAction(private val action: Int, private val fragment: StoragePreferencesFragment, private val box: CheckBox) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            5 -> StoragePreferencesFragment.downloadLibrary(fragment, box.isChecked)
            6 -> StoragePreferencesFragment.cacheLibrary(fragment, box.isChecked)
        }
    }
}
