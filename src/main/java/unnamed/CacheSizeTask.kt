/*
 * One shared instance measures the music cache directory on the calling thread, then writes the
 * size and refreshes the storage bar on the UI thread.
 */
package unnamed

import android.text.format.Formatter
import androidx.preference.Preference
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment

/** Measures the music cache again and shows it on the "cache_size" row. */
class CacheSizeTask private constructor() : (StoragePreferencesFragment) -> Unit {
    override fun invoke(fragment: StoragePreferencesFragment) {
        val size = StorageUtils.dirSize(StorageUtils.musicCacheDir)
        // Preferences are only touched on the UI thread; a row absent from the screen is skipped
        // by the null-safe calls.
        fragment.onUi {
            it.findPreference<Preference>("cache_size")?.summary = Formatter.formatFileSize(it.context, size)
            it.findPreference<StorageBarPreference>("storage_bar")?.refresh()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = CacheSizeTask()
    }
}
