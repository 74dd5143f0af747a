/*
 * A ViewPager that reports any nested ViewPager or ViewPager2 under the touch as scrollable, so
 * horizontal drags reach the inner pager instead of turning this pager's page.
 */
package ua.solmemex.vkx.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class NestableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    public override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // The check v != this skips the pager itself; true is returned whatever the child's
        // current page or drag direction.
        if (v != this && (v is ViewPager || v is ViewPager2)) {
            return true
        }
        return super.canScroll(v, checkV, dx, x, y)
    }
}
