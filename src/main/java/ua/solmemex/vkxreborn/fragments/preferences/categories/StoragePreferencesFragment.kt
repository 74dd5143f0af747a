/*
 * Builds the storage settings screen, displays the sizes of the app cache and the music cache, and
 * wires up the maintenance entries. Some entries start work directly through launchTask. Others
 * first open a DialogBuilder confirmation whose button action performs the work. The two library
 * entries share one dialog layout with a reverse-order checkbox, and each passes the checkbox to
 * CheckboxDialogAction. The companion functions then start LibraryDownloadTask or LibraryCacheTask
 * with the chosen order.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox

import androidx.preference.Preference

import ua.solmemex.vkx.R

import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment

import unnamed.AppCacheCleanTask
import unnamed.CacheCleanAction
import unnamed.CacheSizeTask
import unnamed.CheckboxDialogAction
import unnamed.DialogBuilder
import unnamed.LibraryCacheTask
import unnamed.LibraryDownloadTask
import unnamed.NegativeAction
import unnamed.StorageUtils
import unnamed.Texts
import unnamed.launchTask

class StoragePreferencesFragment : VKXPreferencesFragment() {
    /**
     * The title is read from the application instance when the fragment is constructed.
     */
    override val title = VKXApplication.instance.getString(R.string.settings_storage_title)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.storage_settings, rootKey)

        // The app cache summary adds together the standard cache directory and the private
        // artworkCache directory. For example, 3 MB plus 2 MB gives a formatted 5 MB. The
        // platform's getDir creates artworkCache if it does not exist yet. Both sizes are computed
        // once, here; nothing in this file refreshes them.
        findPreference<Preference>("app_cache_size")!!.setSummary(
            Formatter.formatFileSize(
                context,
                StorageUtils.dirSize(VKXApplication.getAppContext().cacheDir) +
                        StorageUtils.dirSize(
                            VKXApplication.getAppContext().getDir("artworkCache", Context.MODE_PRIVATE)
                        )
            )
        )

        val cacheSize = findPreference<Preference>("cache_size")!!
        // The music cache size is read from StorageUtils.musicCacheDir once, while the screen is
        // being built.
        cacheSize.setSummary(Formatter.formatFileSize(context, StorageUtils.dirSize(StorageUtils.musicCacheDir)))
        cacheSize.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // CacheSizeTask.INSTANCE is a single shared block. Unlike the other tasks, it
                // receives no reference to this fragment.
                this@StoragePreferencesFragment.launchTask(block = CacheSizeTask.INSTANCE)
                return true
            }
        }

        findPreference<Preference>("cache_clean")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    val dialog = DialogBuilder(requireContext(), R.style.DialogTheme)
                    dialog.setTitle(R.string.settings_cache_clean_title)
                    dialog.setMessage(R.string.settings_cache_clean_message)
                    // The clean action receives the fragment itself via
                    // this@StoragePreferencesFragment, not the listener object.
                    dialog.setPositiveButton(R.string.settings_cache_clean_confirm, CacheCleanAction(this@StoragePreferencesFragment))
                    dialog.setNegativeButton(R.string.cancel, null)
                    dialog.show()
                    return true
                }
            }

        findPreference<Preference>("app_cache_clean")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // AppCacheCleanTask receives the anonymous listener (`this`) rather than the
                    // fragment, and it starts without a confirmation dialog.
                    this@StoragePreferencesFragment.launchTask(block = AppCacheCleanTask(this))
                    return true
                }
            }

        findPreference<Preference>("download_library")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // The view is inflated with a null root, so it is not attached anywhere until
                    // the dialog places it through params.view.
                    val view = View.inflate(requireContext(), R.layout.dialog_checkbox, null)

                    val box = view.findViewById<View>(R.id.checkbox) as CheckBox
                    box.text = Texts.localize("Обратный порядок треков")

                    val dialog = DialogBuilder(context!!, R.style.DialogTheme)
                    dialog.setTitle(R.string.confirm_title)

                    val params = dialog.params
                    // The inflated view replaces any layout resource, since viewLayoutResId is set
                    // to 0, and viewSpacingSpecified is turned off.
                    params.view = view
                    params.viewLayoutResId = 0
                    params.viewSpacingSpecified = false

                    dialog.setMessage(R.string.settings_download_library_message)
                    // The confirm action keeps a reference to the checkbox, so the reverse-order
                    // choice is read when the user confirms, not when the dialog opens. Its code 5
                    // is the only difference from the cache dialog's action, which uses 6.
                    dialog.setConfirmButton(R.string.settings_library_job_start, CheckboxDialogAction(5, this@StoragePreferencesFragment, box))
                    // Cancelling this dialog uses NegativeAction.download, while the cache dialog
                    // uses NegativeAction.cache.
                    dialog.setNegativeButton(R.string.cancel, NegativeAction.download)
                    dialog.show()

                    return true
                }
            }

        // This entry mirrors download_library step for step. Only the message, the action code 6
        // and NegativeAction.cache differ.
        findPreference<Preference>("cache_library")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    val view = View.inflate(requireContext(), R.layout.dialog_checkbox, null)

                    val box = view.findViewById<View>(R.id.checkbox) as CheckBox
                    box.text = Texts.localize("Обратный порядок треков")

                    val dialog = DialogBuilder(context!!, R.style.DialogTheme)
                    dialog.setTitle(R.string.confirm_title)

                    val params = dialog.params
                    params.view = view
                    params.viewLayoutResId = 0
                    params.viewSpacingSpecified = false

                    dialog.setMessage(R.string.settings_cache_library_message)
                    dialog.setConfirmButton(R.string.settings_library_job_start, CheckboxDialogAction(6, this@StoragePreferencesFragment, box))
                    dialog.setNegativeButton(R.string.cancel, NegativeAction.cache)
                    dialog.show()

                    return true
                }
            }
    }

    companion object {
        @JvmStatic
        fun downloadLibrary(fragment: StoragePreferencesFragment, reverseOrder: Boolean) {
            fragment.launchTask(block = LibraryDownloadTask(fragment, reverseOrder))
        }

        @JvmStatic
        fun cacheLibrary(fragment: StoragePreferencesFragment, reverseOrder: Boolean) {
            // The cache task receives only the reverse-order flag. The fragment is used solely to
            // launch it.
            fragment.launchTask(block = LibraryCacheTask(reverseOrder))
        }
    }
}
