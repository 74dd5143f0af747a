/*
 * Draws a non-interactive playback bar with three square layers: a background track, a buffered
 * segment and the played segment. Progress and buffered progress are fractions from 0 to 1,
 * animated by two Rebound springs that exist only while the view is attached. Setters send targets
 * to the springs when they exist and otherwise write the fields directly. Colours come from the
 * current theme at construction and whenever refreshTheme is called.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import ua.solmemex.vkx.R;

import com.facebook.rebound.SpringSystem;
import unnamed.ThemeHelper;
import unnamed.ThemeAware;
import unnamed.ProgressBarSpringListener;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;

public class SmoothProgressBar extends View implements ThemeAware {
    public final RectF bounds = new RectF();
    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SpringSystem animations = SpringSystem.create();
    /**
     * One dip in pixels, truncated; it trims the right edge and shifts the progress edge maths.
     */
    public final int edgeInset;
    public float progress;
    public float bufferedProgress;
    public long duration;
    public Spring progressAnimator;
    public Spring bufferAnimator;

    public SmoothProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint.setColor(0x20ffffff);
        bufferPaint.setColor(0x60ffffff);

        edgeInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // This runs after the default colours above, so the background set a few lines earlier is
        // replaced by the theme-based one.
        refreshTheme();
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(@Nullable MotionEvent motionEvent) {
        // It only delegates and has no seek handling, unlike the seek bar.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void draw(@Nullable Canvas canvas) {
        super.draw(canvas);
        bounds.set(0, getPaddingTop(), getWidth() - edgeInset, getHeight() - getPaddingBottom());
        canvas.drawRect(bounds, backgroundPaint);

        // The played edge x is width - inset - (width + inset) * (1 - p). For width 600 and inset
        // 2, p=0.5 gives 297.
        final float leftInset = (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1f - progress)));
        // The buffered segment is empty whenever buffering is behind progress, because it ends at
        // the larger of the two.
        bounds.set(leftInset, getPaddingTop(), (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1f - Math.max(progress, bufferedProgress)))), getHeight() - getPaddingBottom());
        canvas.drawRect(bounds, bufferPaint);

        final float rightInset = (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1.0f - progress)));
        bounds.set(0, getPaddingTop(), rightInset, getHeight() - getPaddingBottom());
        // The played segment is drawn last, so it covers the buffered one where they overlap.
        canvas.drawRect(bounds, accentPaint);
    }


    public long getDuration() {
        return duration;
    }


    public long getProgress() {
        // This uses the spring's animated value. It throws before attach and after detach, since
        // the spring field is null then.
        return (long) (progressAnimator.getCurrentValue() * duration);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final BaseSpringSystem animations = this.animations;

        final Spring progressAnim = animations.createSpring();
        progressAnim.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(115.0, 13.0));
        // Clamping keeps the bar from overshooting past the target fraction.
        progressAnim.setOvershootClampingEnabled(true);
        progressAnim.addListener(new ProgressBarSpringListener(this, 0));

        progressAnimator = progressAnim;

        final Spring bufferAnim = animations.createSpring();
        bufferAnim.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(115.0, 13.0));
        bufferAnim.setOvershootClampingEnabled(true);
        bufferAnim.addListener(new ProgressBarSpringListener(this, 1));

        bufferAnimator = bufferAnim;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressAnimator.destroy();
        bufferAnimator.destroy();
        // Clearing the fields makes the setters write the values directly while detached.
        progressAnimator = null;
        bufferAnimator = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    public final void refreshTheme() {
        // Both choices use alpha 0x20: white on dark themes and black on light ones.
        setBackgroundColor(ThemeHelper.current.dark ? 0x20ffffff : 0x20000000);
        setAccentColor(ThemeHelper.resolveColor(R.attr.colorAccent));
    }


    public void setAccentColor(int value) {
        // This does not invalidate, so the change appears on the next draw.
        accentPaint.setColor(value);
    }


    @Override
    public void setBackgroundColor(int value) {
        // Super is not called, so the view background itself is unchanged and only the track paint
        // is set.
        backgroundPaint.setColor(value);
        invalidate();
    }


    public void setBufferedProgress(float value) {
        if (Float.isNaN(value)) {
            value = 0;
        }
        final Spring bufferAnimator = this.bufferAnimator;
        if (bufferAnimator != null) {
            bufferAnimator.setEndValue(value);
        } else {
            this.bufferedProgress = value;
        }
    }


    public void setDuration(long value) {
        // Drawing does not use duration. Only getProgress scales by it.
        duration = value;
        invalidate();
    }


    public void setProgress(float value) {
        // NaN becomes 0, so a 0/0 ratio draws an empty bar.
        if (Float.isNaN(value)) {
            value = 0;
        }
        final Spring progressAnimator = this.progressAnimator;
        if (progressAnimator != null) {
            progressAnimator.setEndValue(value);
        } else {
            this.progress = value;
        }
    }
}
