package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

/** The now-playing cover pager: a cover the user swipes to starts its track. */
class PageCallback(private val fragment: Fragment) : ViewPager2.OnPageChangeCallback() {
    private var dragged = false

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) dragged = true
    }

    override fun onPageSelected(position: Int) {
        if (!dragged) return
        dragged = false
        if (position != PlaybackHub.currentIndex()) PlaybackHub.service?.skipTo(position)
    }
}

typealias CoverPageCallback = PageCallback
