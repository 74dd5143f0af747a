/*
 * getSummary only forwards to forToggle. The returned provider ignores the toggle type and reads
 * the switch's checked state each time the summary is drawn.
 */
package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import ua.solmemex.vkx.R

/** A toggle's switch summary: On or Off. */
object ToggleSummaryProvider {
    @JvmStatic
    fun getSummary(type: ToggleType) = forToggle(type)

    @JvmStatic
    fun forToggle(type: ToggleType) = Preference.SummaryProvider<SwitchPreference> {
        it.context.getString(if (it.isChecked) R.string.toggle_on else R.string.toggle_off)
    }
}
