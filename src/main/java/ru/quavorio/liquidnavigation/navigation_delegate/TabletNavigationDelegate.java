/*
 * Lays out a tablet view group whose onMeasure takes the size from each measure spec whatever its
 * mode. Both layout passes only act when exactly two children are attached. For any other count,
 * children are left unmeasured and unplaced.
 */
package ru.quavorio.liquidnavigation.navigation_delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import unnamed.BaseNavigationDelegate;

public abstract class TabletNavigationDelegate extends BaseNavigationDelegate {
    public final class TabletLayout extends ViewGroup {
        @Keep
        public TabletLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() == 2) {
                // Fails with a NullPointerException once both panes are attached.
                getChildAt(0);
                throw null;
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // For example, an AT_MOST spec of 800 px still gives a measured width of 800.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            if (getChildCount() == 2) {
                // Fails with a NullPointerException once both panes are attached.
                getChildAt(0);
                throw null;
            }
        }
    }
}
