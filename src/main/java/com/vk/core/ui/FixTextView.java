/*
 * A text view that reports itself selected whenever it marquees. After the normal measure it
 * narrows its width to the text's widest laid-out line plus compound padding, and adds a pixel for
 * italic typefaces at low densities.
 */
package com.vk.core.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.Types;

public final class FixTextView extends AppCompatTextView {

    public FixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isSelected() {
        // TextView scrolls a marquee only while the view is selected or focused, so this lets
        // marquee text move without either.
        return getEllipsize() == TextUtils.TruncateAt.MARQUEE || super.isSelected();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int compoundPadding = getCompoundPaddingStart() + getCompoundPaddingEnd();
        int textWidth = getMeasuredWidth();
        // Shrink the width to the widest line, stopping at the first ellipsized one.
        if (getLayout() instanceof StaticLayout) {
            final Layout layout = getLayout();
            final int linesCount = layout.getLineCount();
            int maxLineWidth = 0;
            // Lines after the first ellipsized one are ignored, but that ellipsized line itself
            // still counts toward the maximum.
            for (int i = 0; i < linesCount; i++) {
                final int lineWidth;
                final boolean isEllipsized = layout.getEllipsisCount(i) > 0;
                lineWidth = (int) (layout.getLineRight(i) - layout.getLineLeft(i));
                if (maxLineWidth < lineWidth) {
                    maxLineWidth = lineWidth;
                }
                if (isEllipsized) {
                    break;
                }
            }
            textWidth = Math.min(maxLineWidth, layout.getEllipsizedWidth()) + compoundPadding;
        }
        final int textHeight = getMeasuredHeight();
        final Typeface typeface = getTypeface();
        final boolean isItalicCorrectRequired = typeface != null && typeface.isItalic();
        if (isItalicCorrectRequired) {
            // The cast truncates: density 1.0 gives 1 px and 2.0 gives 0, so the width only grows
            // at densities of 1 or below.
            final int italicSpacing = (int) (1f / Types.displayMetrics().density);
            textWidth += italicSpacing;
        }
        setMeasuredDimension(textWidth, textHeight);
    }
}
