package unnamed

import android.content.Context
import android.text.format.Formatter
import androidx.preference.Preference
import ua.solmemex.vkxreborn.fragments.preferences.categories.StoragePreferencesFragment

/** Empties the app cache (the cache directory and the artwork cache) and shows its new size. */
/** [owner] is the tapped row's listener; the fragment comes with the run. */
class AppCacheCleanTask(@Suppress("UNUSED_PARAMETER") owner: Any) : (StoragePreferencesFragment) -> Unit {
    override fun invoke(fragment: StoragePreferencesFragment) {
        val context = fragment.requireContext().applicationContext
        val dirs = listOf(context.cacheDir, context.getDir("artworkCache", Context.MODE_PRIVATE))
        dirs.forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
        val size = dirs.sumOf { StorageUtils.dirSize(it) }
        fragment.onUi {
            it.findPreference<Preference>("app_cache_size")?.summary = Formatter.formatFileSize(it.context, size)
        }
    }
}
