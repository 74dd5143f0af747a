/*
 * Sets an AtomicBoolean after any edit to the watched text. Nothing here clears it, so it only
 * records that some change happened.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.atomic.AtomicBoolean

/** Sets [changed] once the watched text changes. */
class TextChangeWatcher(private val changed: AtomicBoolean) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        changed.set(true)
    }
}
