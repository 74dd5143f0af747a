/*
 * Draws a rounded bubble whose corner radius shrinks and whose width changes as progress goes from
 * 0 to 1, and fades its text in once progress passes one half. Text width is measured in setText
 * and feeds onMeasure. setProgress and setText both request a new layout, so the size follows each
 * change.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.MathHelper;

public class ThumbProgressView extends View {
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * 8dp, the corner radius at progress 1.
     */
    public final float minRadius;
    /**
     * 128dp minus 8dp, which is how much the radius grows as progress falls to 0.
     */
    public final float travelRange;
    public final int textPadding;
    public float textWidth;
    public float progress = 0.0f;
    public String text;

    public ThumbProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        thumbPaint.setColor(0xffffffff);
        textPaint.setColor(Color.BLACK);

        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));

        minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        final float maxRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        travelRange = maxRadius - minRadius;

        // Sample text gives the view a non-zero text width before real text arrives.
        setText("Demo text");
    }

    @Override
    public final void draw(@Nullable Canvas canvas) {
        super.draw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());

        // For example, progress 0 gives 128dp, 0.5 gives 68dp and 1 gives 8dp.
        final float radius = minRadius + (1.0f - progress) * travelRange;
        canvas.drawRoundRect(bounds, radius, radius, thumbPaint);

        // Text fades in during the second half of the expansion
        if (progress > 0.5f && text != null) {
            // For example, progress 0.75 gives 127.5, cast to 127, and progress 1 gives 255.
            final float alpha = (progress - 0.5f) / 0.5f * 255;
            textPaint.setAlpha((int) alpha);
            // The text starts at textPadding from the left, with its baseline one text size below
            // the top.
            canvas.drawText(text, textPadding, textPaint.getTextSize(), textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full text width plus padding on both sides.
        float desiredWidth = textWidth + textPadding * 2;
        final float measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // The width-to-height ratio minus 1 is passed with progress and the height to
        // MathHelper.interpolate to get the width.
        float ratio = desiredWidth / measuredHeight - 1;
        desiredWidth = MathHelper.interpolate(ratio, progress, 1, measuredHeight);

        // AT_MOST caps the width at the computed value, and the height spec passes through
        // unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) desiredWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        // A new layout is needed because onMeasure reads progress.
        requestLayout();
    }

    public void setText(String text) {
        this.text = text;

        // The text must not be null, because length() is called on it directly.
        final int charCount = this.text.length();
        final float[] widths = new float[charCount];
        textPaint.getTextWidths(this.text, widths);

        float width = 0;
        // The per-character advances are summed into the width onMeasure uses.
        for (int i = 0; i < charCount; i++) {
            width += widths[i];
        }

        this.textWidth = width;

        invalidate();
        requestLayout();
    }

    public void setThumbColor(int thumbColor) {
        thumbPaint.setColor(thumbColor);
        invalidate();
        requestLayout();
    }

    public void setThumbTextColor(int thumbTextColor) {
        // This does not invalidate, so the new colour shows on the next draw.
        textPaint.setColor(thumbTextColor);
    }
}
