/*
 * Linear layout whose measured size is capped by the standard maxWidth and maxHeight attributes or
 * by the setters, where a cap of 0 means no limit.
 */
package ru.quavorio.cupertinolib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MaxWidthHeightLinearLayout extends LinearLayout {
    public int maxWidth;
    public int maxHeight;

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        int[] styleableAttrs = {
                android.R.attr.maxWidth,
                android.R.attr.maxHeight
        };

        // Indexes 0 and 1 in the TypedArray follow the order of styleableAttrs; a missing
        // attribute reads as 0, so that side gets no cap.
        TypedArray a = getContext().obtainStyledAttributes(attrs, styleableAttrs);
        this.maxWidth = a.getDimensionPixelSize(0, 0);
        this.maxHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size in each spec is capped and its mode is kept. Example: an AT_MOST 1080
        // width spec with maxWidth 600 becomes AT_MOST 600, while maxWidth 0 leaves it at 1080.
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.maxWidth != 0) {
            measuredWidth = Math.min(measuredWidth, this.maxWidth);
        }

        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.maxHeight != 0) {
            measuredHeight = Math.min(measuredHeight, this.maxHeight);
        }

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.getMode(widthMeasureSpec)),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.getMode(heightMeasureSpec))
        );
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
