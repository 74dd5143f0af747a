package unnamed

import java.text.DecimalFormat

/** Times of a track as the player shows them: "m:ss", or "h:mm:ss" from an hour on. */
object TimeFormatter {
    @JvmStatic
    fun format(seconds: Int): String = formatSeconds(seconds, false)

    /** [seconds] as "m:ss"; with [withHours], or an hour and longer, as "h:mm:ss". */
    @JvmStatic
    fun formatSeconds(seconds: Int, withHours: Boolean): String {
        val s = maxOf(0, seconds)
        val two = TimeFormats.DECIMAL_FORMAT
        return if (withHours || s >= 3600) "${s / 3600}:${two.format(s / 60 % 60)}:${two.format(s % 60)}"
        else "${s / 60}:${two.format(s % 60)}"
    }
}

object TimeFormats {
    /** Two digits: minutes and seconds after the first field. */
    @JvmField
    val DECIMAL_FORMAT = DecimalFormat("00")
}
