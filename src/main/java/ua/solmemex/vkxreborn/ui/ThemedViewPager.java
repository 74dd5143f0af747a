package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the app's screens, inflated from their layouts.
 */
public class ThemedViewPager extends ViewPager {
    public ThemedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
