/*
 * Wraps ThemedViewPager so swipe paging can be turned on or off at runtime through a shared flag
 * read on every touch event; while it is off, both touch callbacks return false, and any exception
 * from the parent's handlers is also swallowed as false.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DeactivatedViewPager extends ThemedViewPager{
    public boolean pagingEnabled;

    public DeactivatedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging starts enabled, so the view behaves as a normal pager until disabled.
        this.pagingEnabled = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (pagingEnabled) {
                return super.onTouchEvent(motionEvent);
            }
            else {
                return false;
            }
        }
        catch (Exception e) { return false; }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false here never steals gestures from child views while paging is off.
        try {
            if (pagingEnabled) {
                return super.onInterceptTouchEvent(motionEvent);
            }
            else {
                return false;
            }
        }
        catch (Exception e) { return false; }
    }
    /**
     * Takes effect from the next touch event.
     */
    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
