package unnamed

import androidx.fragment.app.FragmentActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import okhttp3.Request
import okio.buffer
import okio.source
import ua.solmemex.otautil.objects.FlavorData
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.cache.migration.MigrationPopup
import ua.solmemex.vkxreborn.db.Databases
import ua.solmemex.vkxreborn.dialogs.ota.ChangelogBottomSheet
import ua.solmemex.vkxreborn.dialogs.ota.UpdaterBottomSheet

/**
 * The sheets the main screen opens when it starts: the changelog after an update
 * (AfterUpdateReceiver sets "ota_force_changelog"; the sheet clears it), and the offer to move the
 * old track cache while that database still holds tracks, and the update prompt when the update
 * host (pref "ota_update_url", unset by default) offers a newer version.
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
        val updateUrl = AppPrefs.preferences.getString("ota_update_url", "")
        if (!updateUrl.isNullOrEmpty()) {
            Thread({
                val update = try {
                    VKXApplication.client.newCall(Request.Builder().url(updateUrl).build()).execute().use {
                        if (it.isSuccessful) Moshi.Builder().build().adapter(FlavorData::class.java).fromJson(it.body!!.source()) else null
                    }
                } catch (e: IOException) {
                    null
                } catch (e: JsonDataException) {
                    null
                }
                val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
                if (update?.apkUrl != null && update.versionCode > installed) {
                    activity.runOnUiThread {
                        if (!activity.supportFragmentManager.isStateSaved) {
                            UpdaterBottomSheet().also { it.data = update }.show(activity.supportFragmentManager, "VKXUpdater")
                        }
                    }
                }
            }, "OtaCheck").start()
        }
    }
}
