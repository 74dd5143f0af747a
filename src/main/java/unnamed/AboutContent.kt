/*
 * Fixed About-screen rows as menu items: an app-name header, a version row, and a licences row
 * that opens the licences screen.
 */
package unnamed

import android.view.View
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuItem
import ua.solmemex.vkxreborn.fragments.menu.MenuRebornFragment.MenuType
import ua.solmemex.vkxreborn.fragments.preferences.LicensesFragment

/** The About screen's rows: the app and its version, and the open-source licences. */
object AboutContent {
    @JvmField
    val instance: AboutContent = this

    /**
     * The licences tap casts the view's context to AppActivity, so these rows must be shown
     * directly inside that activity.
     */
    @JvmField
    val items: List<MenuItem> = listOf(
        MenuItem(MenuType.HEADER, R.string.app_name),
        MenuItem(MenuType.ITEM, R.string.about_version, R.string.about_version_name),
        MenuItem(MenuType.ITEM, R.string.about_licenses, null, View.OnClickListener { (it.context as AppActivity).open(LicensesFragment()) })
    )
}
