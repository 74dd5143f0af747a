package unnamed

import android.content.DialogInterface
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment

/** The confirmed "clean the music cache": empties it, then measures it again. */
class CacheCleanAction(private val fragment: StoragePreferencesFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.launchTask { TrackDownloader.clean(it.requireContext()); CacheSizeTask.INSTANCE(it) }
    }
}
