package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import ua.solmemex.vkx.activity.AppActivity

/** Opens a picker screen from a settings row, keeping the settings' top margin ([withMargin]). */
class ThemePickerIntent(
    private val context: Context,
    private val withMargin: Boolean,
    private val screen: Fragment,
    private val topMargin: Int
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (withMargin && screen is FragmentCallbacks) screen.setTopMargin(topMargin)
        (context as AppActivity).open(screen)
        return true
    }
}
