package androidx.compose.ui.platform

import android.os.SystemClock
import android.view.MotionEvent
import kotlin.jvm.internal.Lambda

internal class Signature(
    view: yandex
) : Lambda<Unit>(0), Function0<Unit> {
    @JvmField
    val view = view

    // Re-posts the hover runnable when the last event was a hover move or hover enter
    override fun invoke(): Unit {
        // Only hover move (7) and hover enter (9) pass; any other action, or no stored event,
        // posts nothing.
        val event: MotionEvent? = this.view.`tُٖؐ`

        if (event != null && arrayOf(7, 9).contains(event.getActionMasked())) {
            this.view.`tؚۡٗ` = SystemClock.uptimeMillis()
            this.view.post(this.view.`tٍۛ۟`)
        }
    }
}
