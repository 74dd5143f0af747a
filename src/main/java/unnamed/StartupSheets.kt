package unnamed

import androidx.fragment.app.FragmentActivity
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source
import ua.solmemex.otautil.objects.FlavorData
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.cache.migration.MigrationPopup
import ua.solmemex.vkxreborn.db.Databases
import ua.solmemex.vkxreborn.dialogs.ota.ChangelogBottomSheet

/**
 * The sheets the main screen opens when it starts: the changelog after an update
 * (AfterUpdateReceiver sets "ota_force_changelog"; the sheet clears it), and the offer to move the
 * old track cache while that database still holds tracks.
 */
object StartupSheets {
    @JvmStatic
    fun show(activity: FragmentActivity) {
        if (AppPrefs.preferences.getBoolean("ota_force_changelog", false)) {
            val sheet = ChangelogBottomSheet()
            // This version's own entry, kept with the app
            sheet.data = activity.resources.openRawResource(R.raw.flavor).source().buffer().use {
                Moshi.Builder().build().adapter(FlavorData::class.java).fromJson(it)
            }
            sheet.show(activity.supportFragmentManager, "VKXChangelog")
        }
        if (activity.getDatabasePath("cached_tracks").exists()) {
            Thread({
                if (Databases.tracks(activity).trackDao().getAll().isNotEmpty()) {
                    activity.runOnUiThread {
                        if (!activity.supportFragmentManager.isStateSaved) {
                            MigrationPopup().show(activity.supportFragmentManager, "VKXMigration")
                        }
                    }
                }
            }, "CacheMigrationCheck").start()
        }
    }
}
