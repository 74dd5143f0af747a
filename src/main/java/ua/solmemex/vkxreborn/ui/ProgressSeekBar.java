/*
 * Draws a horizontal media seek bar with three layers (a rounded background track, a buffered
 * segment and the played segment) and turns touches into seeks on the application's player.
 * Progress and buffered progress are fractions from 0 to 1, and duration is multiplied by them to
 * get player positions. Three Rebound springs are created in onAttachedToWindow and destroyed in
 * onDetachedFromWindow: one for thumb visibility, one for progress and one for buffering. The
 * progress setters push new targets into those springs once they exist, and before the first
 * attach they write the fields directly. During a drag a separate ThumbProgressView is raised
 * above the finger by updateThumbPosition, and the player screen reached through the listener is
 * flagged as seeking until the finger lifts.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;

import ua.solmemex.vkx.VKXApplication;

import unnamed.AppPrefs;
import com.facebook.rebound.SpringSystem;
import unnamed.ThemeAware;
import unnamed.PlayerScreen;
import unnamed.PlayerSeekListener;
import unnamed.SeekListener;
import unnamed.TimeFormatter;
import unnamed.LayoutChangeCallback;
import com.facebook.rebound.SpringConfig;
import unnamed.SeekBarSpringListener;
import com.facebook.rebound.Spring;
import unnamed.ColorHelper;
import unnamed.TimeFormats;

public class ProgressSeekBar extends View implements ThemeAware {
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bufferingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SpringSystem animations = SpringSystem.create();
    /**
     * One dip in pixels, truncated to int; it is trimmed from the right edge of the track and also
     * shifts the progress edge maths.
     */
    public final int edgeInset;
    public float progress;
    public float bufferedProgress;
    public long duration;
    /**
     * The three springs are null until the first onAttachedToWindow, so the progress setters and
     * getProgress depend on attach order.
     */
    public Spring thumbVisibilityAnimator;
    public Spring progressAnimator;
    public Spring bufferAnimator;
    public float cornerRadius;
    public ThumbProgressView thumbView;
    public SeekListener progressListener;
    /**
     * Vertical distance (128dp, set in onSizeChanged) that an upward drag must cover to reach the
     * finest seek speed.
     */
    public int dragRange;
    /**
     * How far the thumb is lifted (92dp) when thumbProgress is 1.
     */
    public int thumbTravel;
    /**
     * It is overwritten on every move, so it holds the previous X rather than the X where the
     * touch began.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * A 0 to 1 factor used to lift the thumb and passed to the thumb view as its expansion.
     */
    public float thumbProgress;
    /**
     * 16dp; it is the thumb's resting vertical offset, and it serves as the thumb width before the
     * thumb is measured.
     */
    public int thumbPadding;
    /**
     * Fraction the latest touch event settled on; moves add to it, and release seeks to it.
     */
    public float lastProgress;

    public ProgressSeekBar(Context context, @Nullable AttributeSet attrs) {
        // defaultValue (0) goes in as defStyleAttr, so no default style attribute is applied.
        super(context, attrs, defaultValue);
        backgroundPaint.setColor(0x20ffffff);
        bufferingPaint.setColor(0x60ffffff);

        // For example, a density of 2.75 gives 2.75, which truncates to 2 pixels.
        edgeInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(@Nullable MotionEvent motionEvent) {
        // With no known length, every event is consumed and ignored, so nothing seeks and the
        // thumb never appears.
        if (duration == 0) {
            return true;
        }

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = motionEvent.getX();
                touchStartY = motionEvent.getY();

                // The tap jumps to an absolute position. For example, x=150 on a 600px bar gives
                // 0.25, and later moves are relative to this.
                final float percentagePosition = Math.max(0, Math.min(1, (motionEvent.getX() / getWidth())));
                lastProgress = percentagePosition;

                setProgress(percentagePosition);

                // The listener must be a PlayerSeekListener, because the cast throws otherwise.
                if (progressListener != null) ((PlayerSeekListener) progressListener).screen.seeking = true;
                // The preference is read again on every down and up, so a change takes effect on
                // the next touch.
                final boolean isDisabledAnim = (Boolean) AppPrefs.disableThumbAnimation$delegate.getValue(AppPrefs.INSTANCE, AppPrefs.$$delegatedProperties[12]);

                if (!isDisabledAnim) thumbVisibilityAnimator.setEndValue(1.0f);
                // Without this, a scrolling parent could intercept the drag partway through.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Dragging the finger upwards makes the horizontal seek finer
                float dragOffset = Math.max(0, Math.min(1, (touchStartY - motionEvent.getY()) / ((float) dragRange)));
                // The first 20% of the upward range is a dead zone that keeps full speed, so small
                // vertical wobble does not slow seeking.
                if (dragOffset <= 0.2f) dragOffset = 0.0f;

                // The speed factor goes from 1.0 with no lift down to 0.05 at full lift. For
                // example, a 60px move on a 600px bar is 0.1, and at dragOffset 0.5 the factor is
                // 0.525, which adds 0.0525.
                final float percentagePosition = Math.max(0, Math.min(1,
                        lastProgress + ((motionEvent.getX() - touchStartX) / getWidth()) * (0.05f + 0.95f * (1.0f - dragOffset))));

                setProgress(percentagePosition);
                lastProgress = percentagePosition;

                // Resetting the anchor makes each move add only its own increment, so changing
                // finger height mid-drag rescales only the movement that follows.
                touchStartX = motionEvent.getX();
                if (progressListener != null && !((PlayerSeekListener) progressListener).screen.seeking) {
                    // getProgress reads the spring's current value, which can lag the end value
                    // just set.
                    VKXApplication.Companion.getPlayer().seekTo(getProgress());
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // A cancel is handled like a release, so it also commits the seek.
            case MotionEvent.ACTION_UP: {
                // Without a listener, releasing only hides the thumb and no seek is issued.
                if (progressListener != null) {
                    final PlayerScreen screen = ((PlayerSeekListener) progressListener).screen;
                    screen.seeking = false;
                    // The position label is set right away to the target time, without waiting for
                    // the player.
                    final TextView positionView = screen.findCachedView(screen.positionViewId);
                    final DecimalFormat timeFormat = TimeFormats.DECIMAL_FORMAT;
                    // The target position is in the units of duration. Dividing by 1000 gives seconds
                    // for formatSeconds, so duration is expected in milliseconds.
                    final long targetPosition = (long) (lastProgress * duration);
                    // For example, lastProgress 0.25 with duration 200000 gives 50000, shown as 50
                    // seconds.
                    positionView.setText(TimeFormatter.formatSeconds((int) (targetPosition / 1000), false));
                    VKXApplication.Companion.getPlayer().seekTo(targetPosition);
                }
                final boolean isDisabledAnim = (Boolean) AppPrefs.disableThumbAnimation$delegate.getValue(AppPrefs.INSTANCE, AppPrefs.$$delegatedProperties[12]);
                if (!isDisabledAnim) thumbVisibilityAnimator.setEndValue(0.0f);
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            }
        }
        return true;
    }

    @Override
    public final void draw(@Nullable Canvas canvas) {
        super.draw(canvas);
        // The track spans the full width minus edgeInset, and the vertical padding is respected.
        bounds.set(0, getPaddingTop(), getWidth() - edgeInset, getHeight() - getPaddingBottom());
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        // This is the x of the played edge, width - inset - (width + inset) * (1 - p). For width
        // 600 and inset 2: p=0 gives -4, p=0.5 gives 297 and p=1 gives 598.
        final float leftInset = (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1f - progress)));
        // The buffered segment runs from the played edge to the edge for max(progress,
        // bufferedProgress), so it has zero width when buffering is behind playback.
        bounds.set(leftInset, getPaddingTop(), (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1f - Math.max(progress, bufferedProgress)))), getHeight() - getPaddingBottom());
        clipPath.reset();

        // Path radii pairs are ordered top-left, top-right, bottom-right, bottom-left, so only the
        // right corners of the buffered segment are rounded.
        clipPath.addRoundRect(bounds, new float[]{0.0F, 0.0F, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0F, 0.0F}, Path.Direction.CW);
        canvas.drawPath(clipPath, bufferingPaint);

        final float rightInset = (float) ((int) (getWidth() - edgeInset - (getWidth() + edgeInset) * (1.0f - progress)));
        bounds.set(0, getPaddingTop(), rightInset, getHeight() - getPaddingBottom());
        clipPath.reset();

        // Only the left corners are rounded here, so the played segment, drawn last and on top,
        // blends with the track's rounded start.
        clipPath.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, cornerRadius, cornerRadius}, Path.Direction.CW);
        canvas.drawPath(clipPath, accentPaint);
    }

    @Keep
    public int getAccentColor() {
        return accentPaint.getColor();
    }


    public long getDuration() {
        return duration;
    }


    /**
     * This is the animated current value, not the latest target, scaled to duration units. It
     * throws if called before the first attach.
     */
    public long getProgress() {
        return (long) (progressAnimator.getCurrentValue() * duration);
    }


    public final void updateThumbPosition() {
        ThumbProgressView thumb = thumbView;
        if (thumb == null) return;

        final Rect child = new Rect();
        // One Rect is reused: first the bar's global bounds, then the bounds of the thumb's
        // parent.
        getGlobalVisibleRect(child);
        final int childLeft = child.left;
        final int childTop = child.top;
        ((View) thumbView.getParent()).getGlobalVisibleRect(child);
        final int parentLeft = child.left;
        final int parentTop = child.top;

        // The bar's offset inside the thumb's parent, used as the origin for the thumb's
        // translation.
        final int childX = childLeft - parentLeft;
        final int childY = childTop - parentTop;

        // Not laid out yet, retry after the next layout pass
        if (childY == 0) {
            addOnLayoutChangeListener(new LayoutChangeCallback(4, this));
            return;
        }

        final DecimalFormat timeFormat = TimeFormats.DECIMAL_FORMAT;
        // For example, duration 200000 at progress 0.25 shows 50 seconds.
        this.thumbView.setText(TimeFormatter.formatSeconds((int) (duration * progress / 1000), false));

        // This centres the thumb horizontally on the played edge.
        this.thumbView.setTranslationX(childX + progress * getWidth() - ((thumb.getMeasuredWidth() == 0 ? thumbPadding : thumb.getMeasuredWidth()) / 2.0f));
        // At thumbProgress 0 the thumb sits thumbPadding below the bar's top. At 1 it is
        // thumbTravel higher, which is 76dp above the bar's top with the default sizes.
        this.thumbView.setTranslationY(childY + thumbPadding - thumbTravel * thumbProgress);

        // Forwarding the factor makes the thumb resize and fade in its text together with the
        // lift.
        thumb.setProgress(thumbProgress);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on every attach because detach destroys them. All three use tension 115 and
        // friction 13, and the listener index tells the listener which spring it is on.
        final Spring thumbVisibility = animations.createSpring();
        thumbVisibility.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(115.0, 13.0));
        thumbVisibility.addListener(new SeekBarSpringListener(this, 0));

        thumbVisibilityAnimator = thumbVisibility;

        final Spring progressAnim = animations.createSpring();
        progressAnim.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(115.0, 13.0));
        // Clamping stops the progress from overshooting its target, while the unclamped visibility
        // spring may bounce.
        progressAnim.setOvershootClampingEnabled(true);
        progressAnim.addListener(new SeekBarSpringListener(this, 1));

        progressAnimator = progressAnim;

        final Spring bufferAnim = animations.createSpring();
        bufferAnim.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(115.0, 13.0));
        bufferAnim.setOvershootClampingEnabled(true);
        bufferAnim.addListener(new SeekBarSpringListener(this, 2));

        bufferAnimator = bufferAnim;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        thumbVisibilityAnimator.destroy();
        progressAnimator.destroy();
        bufferAnimator.destroy();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes stay 0 until the first size change, so any touch before layout divides by a
        // zero dragRange.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics());
        thumbTravel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92.0f, getResources().getDisplayMetrics());
        dragRange = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0f, getResources().getDisplayMetrics());
        thumbPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        invalidate();
        // The thumb is repositioned because its translation depends on the bar's size and place.
        updateThumbPosition();
    }

    @Keep
    public void setAccentColor(int value) {
        accentPaint.setColor(value);
    }

    @Override
    public void setBackgroundColor(int value) {
        // Super is not called, so the view background is left alone and only the track paint is
        // recoloured, with alpha 30 passed to ColorHelper.withAlpha.
        backgroundPaint.setColor(ColorHelper.withAlpha(value, 30));
    }


    public void setBufferedProgress(float value) {
        // NaN (for example 0/0 while the length is unknown) is treated as 0.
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


    public void setBufferingColor(int value) {
        bufferingPaint.setColor(ColorHelper.withAlpha(value, 100));
    }


    public void setDuration(long value) {
        duration = value;
        invalidate();
        // The thumb text depends on duration, so the thumb is refreshed too.
        if (thumbView != null) updateThumbPosition();
    }


    public void setProgress(float value) {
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

    @Override
    public final void refreshTheme() {
    }

    /**
     * Touch handling casts this to PlayerSeekListener.
     */
    public void setProgressListener(SeekListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setThumbColor(int color) {
        final ThumbProgressView view = this.thumbView;
        if (view == null) return;
        view.setThumbColor(color);
    }

    public void setThumbTextColor(int color) {
        final ThumbProgressView view = this.thumbView;
        if (view == null) return;
        view.setThumbTextColor(color);
    }

    public void setZoomView(ThumbProgressView zoomView) {
        this.thumbView = zoomView;
        // The thumb is placed immediately. If the bar is not laid out yet, updateThumbPosition
        // defers until a layout change.
        updateThumbPosition();
    }

    public static final int defaultValue = 0;
}
