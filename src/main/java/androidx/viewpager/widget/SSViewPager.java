/*
 * A ViewPager whose swiping can be turned off and whose page-change scrolls all run for the same
 * fixed time. The constructor reads the starting swipe flag from SwipeSetting.instance, then swaps
 * the parent's private scroller for a DurationScroller by reflection. While swipeEnabled is false,
 * both touch overrides return false without passing the event to the parent.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import vkx.SwipeSetting;

public class SSViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public static class DurationScroller extends Scroller {

        private static final int SCROLL_DURATION = 250;

        public DurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is dropped, so every scroll started through this scroller runs
            // for 250 ms, even when a duration was given.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

    }

    public SSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = SwipeSetting.instance.isEnabled();
        replaceScroller();
    }

    public final void replaceScroller() {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            // Only this instance's field is replaced; if the field is missing or cannot be set,
            // the catch below keeps the parent's own scroller.
            mScroller.set(this, new DurationScroller(getContext()));
        } catch (Exception e) {
            // In case of exception the default scroller stays in use
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with swiping off the parent never receives the event and
        // cannot start a drag.
        return (this.swipeEnabled && super.onInterceptTouchEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (this.swipeEnabled && super.onTouchEvent(event));
    }
}
