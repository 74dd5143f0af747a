package unnamed

import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet

/** The playlist sheet's callback (it keeps none). */
typealias Callback = (Any?) -> Unit

/** Runs a menu action of the sheet, then closes the sheet. */
fun ModernFloatingBottomSheet.runAction(action: () -> Unit) {
    action()
    onActionDone()
}

/** A number of tracks in words: "1 трек", "3 трека", "5 треков". */
object PlaylistFormatter {
    @JvmStatic
    fun format(count: Int): String {
        val tens = count % 100
        val ones = count % 10
        val word = when {
            tens in 11..14 -> "треков"
            ones == 1 -> "трек"
            ones in 2..4 -> "трека"
            else -> "треков"
        }
        return "$count $word"
    }
}
