/*
 * Positions one child tip centered on the anchor rectangle in bounds, shifted just enough to stay
 * inside the horizontal extent and sitting on this view's bottom edge. onMeasure limits the
 * child's width, derives this view's height from the anchor and hands the negated shift to the
 * drawable. onLayout repeats the same shift against l and r to place the child. bounds and
 * drawable must be set before the first measure pass, because onMeasure reads them directly.
 */
package com.vk.common.view.tips;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.TipDrawable;

public final class TipAnchorView extends FrameLayout {
    public TipDrawable drawable;
    public RectF bounds;
    public float widthFraction;
    /**
     * Hard cap on the child's width in pixels; the default is large enough that only widthFraction
     * limits the width.
     */
    public int maxWidth = 1000000;
    public boolean showAbove;

    public TipAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shift the tip horizontally so it stays inside the view while centered on the anchor where possible.
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View container = getChildAt(0);
        if (container == null) return;

        int xOffset = 0;
        // Example with l=0, r=1080 and a child 300 wide: anchor centerX 1000 overflows on the
        // right, so xOffset=1080-1000-150=-70 and xStart=780. Anchor centerX 100 overflows on the
        // left, so xOffset=0-100+150=50 and xStart=0.
        if ((int) bounds.centerX() + (container.getMeasuredWidth()) / 2 > r) {
            xOffset = r - (int) bounds.centerX() - (container.getMeasuredWidth() / 2);
        } else if ((int) bounds.centerX() - (container.getMeasuredWidth()) / 2 < l) {
            xOffset = l - (int) bounds.centerX();
            xOffset += (container.getMeasuredWidth()) / 2;
        }
        int xStart = xOffset + (int) bounds.centerX() - (container.getMeasuredWidth() / 2);
        container.layout(xStart, getMeasuredHeight() - container.getMeasuredHeight(), xStart + container.getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View container = getChildAt(0);

        // Example: 1080 available at widthFraction 0.8 gives 864, which maxWidth may lower
        // further; AT_MOST lets a shorter tip stay narrower than that.
        int widthLimit = (int) (MeasureSpec.getSize(widthMeasureSpec) * widthFraction);
        container.measure(MeasureSpec.makeMeasureSpec(Math.min(widthLimit, maxWidth), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), container.getMeasuredHeight());

        // Tip above the anchor ends at its top; tip below the anchor starts at its bottom.
        if (showAbove) {
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), (int) bounds.top));
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + (int) bounds.bottom);
        }

        View container2 = getChildAt(0);
        if (container2 == null) return;

        int xOffset = 0;
        // Same clamp as onLayout, but against 0 and this view's measured width instead of l and r.
        if ((int) bounds.centerX() + (container2.getMeasuredWidth()) / 2 > getMeasuredWidth()) {
            xOffset = getMeasuredWidth() - (int) bounds.centerX() - (container2.getMeasuredWidth() / 2);
        } else if ((int) bounds.centerX() - (container2.getMeasuredWidth()) / 2 < 0) {
            xOffset = 0 - (int) bounds.centerX();
            xOffset += (container2.getMeasuredWidth()) / 2;
        }
        // Keep the drawable's arrow pointing at the anchor after the tip was shifted.
        int drawableOffset = -xOffset;
        // The drawable is only updated when the shift changed, so repeated measure passes don't
        // invalidate it again.
        if (drawable.xOffset != drawableOffset) {
            drawable.xOffset = drawableOffset;
            drawable.onBoundsChange(drawable.getBounds());
            drawable.invalidateSelf();
        }
    }
}
