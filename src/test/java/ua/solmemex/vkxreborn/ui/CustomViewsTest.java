package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.SSViewPager;

import dormebex.solmemex.airui.vk.ui.FixTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void fixTextViewShrinksToItsWidestLine() {
        FixTextView text = new FixTextView(activity, attrs);
        text.setText("short\nlonger line");
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        float widest = text.getLayout().getLineWidth(1);
        assertTrue(text.getMeasuredWidth() < 1000);
        assertTrue(Math.abs(text.getMeasuredWidth() - widest - text.getCompoundPaddingStart() - text.getCompoundPaddingEnd()) <= 1);
    }

    @Test
    public void pagersIgnoreSwipesWhenSwitchedOff() {
        Preferences.prefs.edit().putBoolean("swipe_nowplaying", false).commit();
        SSViewPager pager = new SSViewPager(activity, attrs);
        assertFalse(pager.swipeEnabled);
        assertFalse(pager.onInterceptTouchEvent(down()));

        DeactivatedViewPager deactivated = new DeactivatedViewPager(activity, attrs);
        deactivated.setPagingEnabled(false);
        assertFalse(deactivated.onTouchEvent(down()));
        assertFalse(deactivated.onInterceptTouchEvent(down()));
    }
}
