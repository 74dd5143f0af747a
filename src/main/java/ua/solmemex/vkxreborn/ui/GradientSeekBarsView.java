/*
 * Draws DOT_COUNT vertical sliders side by side as dotted columns, each with a level in
 * dotProgress from 0 (bottom) to 1 (top). Each slider has a round handle, a smooth line joins the
 * handles, and a gradient fill sits under that line. Dragging picks the slider nearest to where
 * the drag started, moves its level to the finger's height and reports it through
 * OnDotChangeListener; setProgressAnimated instead moves all levels with a spring. rebuildShaders
 * prepares the gradient bitmap and paints that onDraw uses, and it runs again on each size change
 * and on each gradient color change.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.facebook.rebound.SpringConfig;
import androidx.core.view.GestureDetectorCompat;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.Spring;

public class GradientSeekBarsView extends View {
    public static int DOT_COUNT = 5;
    /**
     * One level per slider, from 0 to 1; the constructor starts each at 0.5, and touch input is
     * clamped to this range.
     */
    public final float[] dotProgress = new float[DOT_COUNT];
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint newLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final GestureDetectorCompat gestureHandler;
    public final float handleRadius, dotRadius;
    public int gradientStart, gradientEnd;
    /**
     * Index of the slider being dragged, or -1 while no drag has claimed one; it is reset on
     * ACTION_UP and ACTION_CANCEL.
     */
    public int pressedDot = -1;
    public boolean touchEnabled = true;

    public GradientSeekBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotPaint.setColor(Color.BLACK);
        this.linePaint.setColor(Color.WHITE);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        this.dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        this.handleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.gestureHandler = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN makes dispatchTouchEvent report it handled, so the rest of
                // the gesture keeps coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The first scroll of a gesture only chooses a slider from the down position e1;
                // the level starts following the finger from the next scroll event.
                if (pressedDot == -1) {
                    // search
                    float xs = e1.getX();
                    // These are the same slider positions onDraw uses. At 1px per dp with 400px of
                    // content width, spacing is 400/4 - 6 = 94, and the handles sit at x 10, 104,
                    // 198, 292 and 386 after the left padding.
                    int spacing = (int) ((getWidth() - getPaddingRight() - getPaddingLeft()) / (DOT_COUNT - 1) - handleRadius);
                    float baseX = handleRadius + linePaint.getStrokeWidth();
                    for (int i = 0; i < DOT_COUNT; i++) {
                        float dotX = getPaddingLeft() + baseX + spacing * i;
                        // A hit needs the start x to lie within the handle radius plus the system
                        // touch slop of a slider's x; with no hit, the drag falls through to the
                        // default handling.
                        if (xs >= dotX - handleRadius - touchSlop && xs <= dotX + handleRadius + touchSlop) {
                            pressedDot = i;
                            // Keeps a scrolling parent from taking over the gesture once a slider
                            // is grabbed.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                } else {
                    // update
                    float height = getHeight();
                    // Screen y grows downward, so the level is the share of the height above the
                    // finger. With height 400 and y 100 it is (400-100)/400 = 0.75; drags above or
                    // below the view clamp to 1 or 0.
                    float progress = Math.max(0, Math.min(1, (height - e2.getY()) / height));
                    dotProgress[pressedDot] = progress;
                    invalidate();

                    if (dotChangeListener != null) {
                        dotChangeListener.onDotChanged(GradientSeekBarsView.this, pressedDot, dotProgress[pressedDot]);
                    }
                    return true;
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        for (int i = 0; i < DOT_COUNT; i++) {
            dotProgress[i] = 0.5f;
            invalidate();
        }

        rebuildShaders();
    }

    public void setDotColor(int color) {
        this.dotPaint.setColor(color);
    }

    public void setGradientStart(int color) {
        this.gradientStart = color;
        rebuildShaders();
    }

    public void setGradientEnd(int color) {
        this.gradientEnd = color;
        rebuildShaders();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This must match the slider positions computed in onScroll, or touches would select the
        // wrong slider.
        int spacing = (int) ((canvas.getWidth() - getPaddingRight() - getPaddingLeft()) / (DOT_COUNT - 1) - handleRadius);
        float handleX = handleRadius + linePaint.getStrokeWidth();
        final float height = canvas.getHeight();

        linePath.reset();
        fillPath.reset();

        float oldDotX = 0, oldDotY = 0;

        for (int i = 0; i < DOT_COUNT; i++) {
            float dotX = getPaddingLeft() + handleX + spacing * i;
            // The level is inverted because canvas y is 0 at the top; fillHeight is the handle's
            // y, so level 0.75 on a 400px view gives y 100.
            float progress = 1f - dotProgress[i];
            float fillHeight = progress * height;
            // Background dots are spaced 8 radii (4dp) apart down the full height, with a gap of
            // handleX left on each side of the handle.
            for (float y = 0; y < canvas.getHeight(); y += dotRadius * 8) {
                if (y >= fillHeight - handleX && y <= fillHeight + handleX) {
                    continue;
                }
                canvas.drawCircle(dotX, y, dotRadius, dotPaint);
            }

            if (i == 0) {
                linePath.moveTo(dotX + handleRadius, fillHeight);
                fillPath.moveTo(dotX - handleRadius, height);
                fillPath.lineTo(dotX - handleRadius, fillHeight);
            } else {
                // Each segment is a cubic from the previous handle's right edge to this handle's
                // left edge, with control points level with both handles, which gives an S shape.
                // moveTo then skips across the handle, whose circle is added below.
                linePath.cubicTo(dotX - handleRadius, oldDotY, oldDotX + handleRadius, fillHeight, dotX - handleRadius, fillHeight);
                linePath.moveTo(dotX + handleRadius, fillHeight);
                // The fill follows the same curve but is closed down to the bottom edge, so it
                // covers the area under the line.
                fillPath.cubicTo(dotX - handleX, oldDotY, oldDotX + handleX, fillHeight, dotX - handleX, fillHeight);
                fillPath.lineTo(dotX + handleRadius, fillHeight);
            }

            linePath.addCircle(dotX, fillHeight, handleRadius, Path.Direction.CW);

            // The line and fill are drawn only on the last slider, because only then are the paths
            // complete.
            if (i == DOT_COUNT - 1) {
                fillPath.lineTo(dotX, height);
                fillPath.lineTo(getPaddingLeft() + handleX, height);
                fillPath.close();
                linePath.close();

                int clip = canvas.save();
                {
                    // Inside the fill shape, the horizontal gradient bitmap is drawn first, and
                    // newLinePaint's DST_ATOP vertical white-to-transparent gradient is then laid
                    // against it.
                    canvas.clipPath(fillPath);
                    canvas.drawBitmap(this.cachedBitmap, 0, 0, null);
                    canvas.drawRect(0, 0, getWidth(), getHeight(), newLinePaint);
                }
                canvas.restoreToCount(clip);

                // The line and the handle circles are drawn last, outside the clip, on top of the
                // fill.
                canvas.drawPath(linePath, linePaint);
            }

            oldDotX = dotX;
            oldDotY = fillHeight;
        }
    }

    @Override
    public int getMinimumHeight() {
        // 350dp converted to pixels for the current display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources().getDisplayMetrics());
    }

    public final Path linePath = new Path();
    public final Path fillPath = new Path();
    public Bitmap cachedBitmap;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildShaders();
    }

    public final void rebuildShaders() {
        // The old bitmap's pixel memory is released before a new bitmap is made on each rebuild.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        // Before layout the size is 0, so no bitmap exists yet; onSizeChanged calls this again
        // once a size is known.
        if (getWidth() > 0 && getHeight() > 0) {
            // create bitmap that is the exact size of view with gradient shader
            cachedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas lc = new Canvas(cachedBitmap);
            final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setShader(new LinearGradient(0, getHeight() / 2f, getWidth(), getHeight() / 2f, gradientStart, gradientEnd, Shader.TileMode.REPEAT));
            lc.drawRect(0, 0, lc.getWidth(), lc.getHeight(), linePaint);
        }

        // A horizontal gradient across the full width for the line and handles; CLAMP holds the
        // end colors beyond the edges.
        linePaint.setShader(new LinearGradient(0, getHeight() / 2f, getWidth(), getHeight() / 2f, gradientStart, gradientEnd, Shader.TileMode.CLAMP));
        if (cachedBitmap != null) {
            // A vertical fade from half-transparent white at the top to fully transparent at the
            // bottom, used only over the fill.
            newLinePaint.setShader(new LinearGradient(cachedBitmap.getWidth() / 2f, 0, cachedBitmap.getWidth() / 2f, cachedBitmap.getHeight(), 0x80FFFFFF, 0, Shader.TileMode.CLAMP));
            newLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled, nothing is consumed, and neither the gesture detector nor the
        // pressed slider is updated.
        if (!touchEnabled) return false;

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        boolean result = gestureHandler.onTouchEvent(ev);
        // Ending the gesture releases the slider and lets the parent intercept touches again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedDot = -1;
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return result || super.dispatchTouchEvent(ev);
    }

    public void setProgressAnimated(float[] progress) {
        // The new levels must hold one value per slider; otherwise a RuntimeException is thrown
        // before anything changes.
        if (progress.length != DOT_COUNT) {
            throw new RuntimeException("New progress' length should be same as the dots array length!");
        }

        // The start levels are copied because dotProgress itself is overwritten on every spring
        // update.
        float[] oldValues = new float[DOT_COUNT];
        System.arraycopy(dotProgress, 0, oldValues, 0, dotProgress.length);
        final SpringSystem springSystem = SpringSystem.create();
        final Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(95, 13));
        // Clamping stops the spring at 1 instead of letting it overshoot, so no level moves past
        // its target.
        spring.setOvershootClampingEnabled(true);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                double value = spring.getCurrentValue();
                for (int i = 0; i < DOT_COUNT; i++) {
                    // A linear blend from old to new by the spring value: old 0.5, target 1.0 and
                    // value 0.4 give 0.5*0.6 + 1.0*0.4 = 0.7. The progress array is read on every
                    // update, so changing it during the animation changes the result.
                    double oldV = (1 - value) * oldValues[i];
                    dotProgress[i] = (float) (oldV + value * progress[i]);
                }
                invalidate();
                if (value == 1) {
                    spring.setAtRest();
                }
            }
        });
        // The spring starts at rest at 0, and setting the end value 1 sets it in motion.
        spring.setCurrentValue(0, true);
        spring.setEndValue(1);
    }

    public interface OnDotChangeListener {
        void onDotChanged(GradientSeekBarsView seekBarsView, int dotIndex, float progress);
    }

    public OnDotChangeListener dotChangeListener;

    public void setListener(OnDotChangeListener listener) {
        this.dotChangeListener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }
}
