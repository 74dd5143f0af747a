/*
 * Positions a single child tip next to an anchor rectangle supplied by anchorProvider, and keeps
 * the arrow drawable pointing at that anchor. onMeasure sizes the child against the space on the
 * anchorGravity side, may flip between TOP and BOTTOM when autoFlip is on, and sets the arrow's
 * horizontal offset. onLayout then places the child against the anchor, clamps it inside the
 * padding and sets the arrow's vertical offset for side gravities. anchorProvider must be set
 * before measure or layout, and arrowDrawable before any path that touches the arrow; otherwise an
 * uninitialized-property exception is thrown. onSizeChanged re-requests layout once the anchor
 * view is attached, and setTipScale animates the child growing out of the anchor centre.
 */
package dormebex.solmemex.vkui.hints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import unnamed.AttachRunner;
import unnamed.AttachListener;
import kotlin.jvm.functions.Function0;
import unnamed.CallbackCanceller;
import unnamed.DetachListener;
import unnamed.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import unnamed.TipConfig;
import unnamed.TipDrawable;
import kotlin.Unit;

public final class TipAnchorView extends FrameLayout {
    /**
     * When true, TOP and BOTTOM tips get an EXACTLY width spec instead of AT_MOST, so they fill
     * the available width minus padding. It is ignored when the config sets fixedWidth.
     */
    public boolean exactWidth;
    /**
     * Called with code 6 from onMeasure when overlay mode finds the anchor fully on screen. It may
     * be null.
     */
    public Function1<? super Integer, Unit> dismissListener;
    /**
     * Main-looper handler. onSizeChanged clears all of its pending callbacks and messages before
     * it schedules a new layout request.
     */
    public final Handler handler;
    public TipConfig config;
    /**
     * Upper bound on the child's width in every gravity, and it also caps fixedWidth. The default
     * of 1000000 leaves widths effectively unbounded.
     */
    public int maxSize;
    /**
     * Caps the child's available height for LEFT and RIGHT gravity only.
     */
    public final int maxHeight;
    /**
     * Fraction of the screen size offered to the child along one axis: width for TOP and BOTTOM,
     * height for LEFT and RIGHT. Left at Java's default of 0.0, it yields a zero-size limit.
     */
    public float maxRatio;
    /**
     * Returns the anchor rectangle in the same coordinates used to lay out the child. It is
     * invoked afresh on every measure, layout and scale step, so a moving anchor is followed.
     */
    public Function0<? extends RectF> anchorProvider;
    /**
     * Set by onMeasure in overlay mode once the anchor lies on screen. While it is set in overlay
     * mode, onLayout leaves the child where it is.
     */
    public boolean fullyVisible;
    /**
     * The side of the anchor the tip sits on. onMeasure can switch it between TOP and BOTTOM when
     * autoFlip is enabled.
     */
    public int anchorGravity;
    /**
     * Arrow background. Its gravity and offsets are updated during measure and layout, so it must
     * be assigned before them.
     */
    public TipDrawable arrowDrawable;
    /**
     * The detach listener registered on the current anchor view. It is kept so the next size
     * change can remove it.
     */
    private View.OnAttachStateChangeListener anchorDetachListener;

    /**
     * Defaults to BOTTOM gravity and effectively unbounded size limits. The handler is bound to
     * the main looper, so queued layout requests run on the UI thread.
     */
    public TipAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.anchorGravity = Gravity.BOTTOM;
        this.maxSize = 1000000;
        this.maxHeight = 1000000;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the listener set through setDismissListener, cast to the exact Function1 type.
     */
    public final Function1<Integer, Unit> getDismissListener() {
        return (Function1<Integer, Unit>) this.dismissListener;
    }

    /**
     * Places the only child against the anchor: the horizontal coordinate goes into y and the
     * vertical one into offset. It does nothing without a child. It relies on onMeasure having run
     * with the same anchor, so the measured sizes and a possibly flipped anchorGravity match.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y;
        int offset;
        int overlay;
        View child = getChildAt(0);
        if (child != null) {
            Function0<? extends RectF> anchorProvider = this.anchorProvider;
            if (anchorProvider != null) {
                RectF anchorDimens = anchorProvider.invoke();
                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                // LEFT: the child's right edge meets the anchor's left edge, clamped at 0 so the
                // tip does not start past the left side.
                if (this.anchorGravity == Gravity.LEFT) {
                    int x = MathKt.roundToInt(anchorDimens.left) - measuredWidth;
                    y = x < 0 ? 0 : x;
                } else if (this.anchorGravity != Gravity.RIGHT) {
                    int x2 = ((int) anchorDimens.centerX()) - (measuredWidth / 2);
                    if (x2 + measuredWidth > right - getPaddingRight()) {
                        x2 = (right - measuredWidth) - getPaddingRight();
                    } else if (x2 < left + getPaddingLeft()) {
                        x2 = left + getPaddingLeft();
                    }
                    y = x2;
                } else {
                    // RIGHT: the child's left edge starts at the anchor's right edge, with no
                    // clamp.
                    y = MathKt.roundToInt(anchorDimens.right);
                }
                // Side gravities centre the tip vertically on the anchor and clamp it between the
                // top and bottom padding, measured against this view's getTop and getBottom.
                if (this.anchorGravity == Gravity.LEFT || this.anchorGravity == Gravity.RIGHT) {
                    int childHeight = child.getMeasuredHeight();
                    offset = MathKt.roundToInt((anchorDimens.centerY() - (childHeight / 2.0f)));
                    if (offset + childHeight > getBottom() - getPaddingBottom()) {
                        offset = (getBottom() - getPaddingBottom()) - childHeight;
                    } else if (offset < getTop() + getPaddingTop()) {
                        offset = getTop() + getPaddingTop();
                    }
                    // Vertical shift of the arrow so it keeps pointing at the anchor
                    int centerOffset = childHeight / 2;
                    // Example: childHeight 200 and offset 850 give viewCenter 950. With a measured
                    // height of 1000, 950 + 100 exceeds it, so arrowOffset is 1000 - 950 + 100 =
                    // 150 and the drawable's offsetY becomes -150.
                    int viewCenter = offset + centerOffset;
                    int arrowOffset;
                    if (viewCenter + centerOffset > getMeasuredHeight()) {
                        arrowOffset = (getMeasuredHeight() - viewCenter) + centerOffset;
                    } else {
                        // Zero unless the tip's upper half would pass the top edge.
                        arrowOffset = viewCenter - centerOffset < 0 ? -viewCenter + centerOffset : 0;
                    }
                    TipDrawable it = this.arrowDrawable;
                    if (it != null) {
                        int negatedOffset = -arrowOffset;
                        // Only a changed offset recomputes the drawable's bounds and redraws it,
                        // so repeated layouts with the same anchor do no extra drawable work.
                        if (it.offsetY != negatedOffset) {
                            it.offsetY = negatedOffset;
                            it.onBoundsChange(it.getBounds());
                            it.invalidateSelf();
                        }
                    } else {
                        // A missing arrowDrawable is reported as an uninitialized property.
                        Intrinsics.throwUninitializedPropertyAccessException("sectionBackground");
                        throw null;
                    }
                } else if (this.anchorGravity == Gravity.TOP) {
                    offset = ((int) anchorDimens.top) - measuredHeight;
                    if (offset < 0) {
                        offset = 0;
                    }
                } else {
                    offset = (int) anchorDimens.bottom;
                }
                TipConfig tipConfig = this.config;
                if (tipConfig != null && tipConfig.overlayMode) {
                    overlay = 1;
                } else {
                    overlay = 0;
                }
                // In overlay mode, once onMeasure has flagged the anchor as fully visible, the
                // child keeps its previous position. Otherwise it is laid out at the computed spot
                // with its measured size.
                if (overlay == 0 || !this.fullyVisible) {
                    child.layout(y, offset, y + measuredWidth, offset + measuredHeight);
                }
            } else {
                // anchorProvider is required whenever a child exists.
                Intrinsics.throwUninitializedPropertyAccessException("anchorLocationProvider");
                throw null;
            }
        }
    }

    /**
     * Measures the child against the space beside the anchor and always takes the full spec sizes
     * for itself. It then handles overlay visibility, TOP/BOTTOM flipping and the arrow's
     * horizontal offset, in that order.
     */
    @Override
    @SuppressLint({"RtlHardcoded"})
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer fixedWidth;
        int heightMeasureSpecMode;
        int screenWidthReal;
        int spec;
        int screenHeightReal;
        boolean flipEnabled = true;
        int widthSize = 0;
        View child = getChildAt(0);
        if (child != null) {
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
            Function0<? extends RectF> anchorProvider = this.anchorProvider;
            if (anchorProvider != null) {
                RectF anchorRect = anchorProvider.invoke();

                // Available width: LEFT gets the space left of the anchor and RIGHT the space to
                // its right, both capped by maxSize. TOP and BOTTOM get screenWidth times
                // maxRatio, capped by maxSize; for example 1080 * 0.9 = 972.
                if (this.anchorGravity == Gravity.LEFT) {
                    screenWidthReal = MathKt.roundToInt(anchorRect.left);
                    int limit = this.maxSize;
                    if (screenWidthReal > limit) {
                        screenWidthReal = limit;
                    }
                } else if (this.anchorGravity != Gravity.RIGHT) {
                    screenWidthReal = Math.min((int) (((float) screenWidth) * this.maxRatio), this.maxSize);
                } else {
                    screenWidthReal = screenWidth - MathKt.roundToInt(anchorRect.right);
                    int limit = this.maxSize;
                    if (screenWidthReal > limit) {
                        screenWidthReal = limit;
                    }
                }
                // Available height: BOTTOM gets the space below the anchor, or 0 when its bottom
                // is NaN. TOP gets the space above it. Side gravities get screenHeight times
                // maxRatio, capped by maxHeight.
                if (this.anchorGravity != Gravity.LEFT && this.anchorGravity != Gravity.RIGHT) {
                    if (this.anchorGravity != Gravity.TOP) {
                        if (Float.isNaN(anchorRect.bottom)) {
                            screenHeightReal = 0;
                        } else {
                            screenHeightReal = screenHeight - MathKt.roundToInt(anchorRect.bottom);
                        }
                    } else {
                        screenHeightReal = MathKt.roundToInt(anchorRect.top);
                    }
                } else {
                    screenHeightReal = Math.min((int) (((float) screenHeight) * this.maxRatio), this.maxHeight);
                }

                TipConfig tipConfig = this.config;
                if (tipConfig != null) {
                    fixedWidth = tipConfig.fixedWidth;
                } else {
                    fixedWidth = null;
                }
                // A configured fixedWidth wins over the computed space and is measured exactly.
                // Otherwise TOP and BOTTOM subtract horizontal padding, while side gravities pass
                // the raw width as an upper bound.
                if (fixedWidth != null) {
                    spec = MeasureSpec.makeMeasureSpec(Math.min(fixedWidth.intValue(), this.maxSize), MeasureSpec.EXACTLY);
                } else if (this.anchorGravity != Gravity.LEFT && this.anchorGravity != Gravity.RIGHT) {
                    spec = MeasureSpec.makeMeasureSpec(screenWidthReal - getPaddingLeft() - getPaddingRight(), !this.exactWidth ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
                } else {
                    spec = MeasureSpec.makeMeasureSpec(screenWidthReal, MeasureSpec.AT_MOST);
                }

                // With autoFlip on, TOP and BOTTOM measure the child unconstrained in height, so
                // the flip checks below see its natural height rather than one clipped to the
                // current side.
                if (this.anchorGravity == Gravity.LEFT || this.anchorGravity == Gravity.RIGHT) {
                    heightMeasureSpecMode = MeasureSpec.makeMeasureSpec(screenHeightReal - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
                } else {
                    TipConfig tipConfig2 = this.config;
                    if (tipConfig2 == null || !tipConfig2.autoFlip) {
                        flipEnabled = false;
                    }
                    if (flipEnabled) {
                        heightMeasureSpecMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    } else {
                        heightMeasureSpecMode = MeasureSpec.makeMeasureSpec(screenHeightReal, MeasureSpec.AT_MOST);
                    }
                }
                child.measure(spec, heightMeasureSpecMode);
                // This view always fills the incoming spec sizes; where the child sits inside them
                // is decided in onLayout.
                setMeasuredDimension(screenWidth, screenHeight);

                TipConfig tipConfig3 = this.config;
                // Overlay mode skips flipping and the arrow offset entirely. The dismiss listener
                // gets 6 only when the anchor's rounded height is non-zero, its bottom lies within
                // the height, its right lies within the width and its rounded left is not
                // negative.
                if (tipConfig3 != null && tipConfig3.overlayMode) {
                    if (MathKt.roundToInt(anchorRect.height()) != 0) {
                        float bottom = anchorRect.bottom;
                        if (bottom >= 0.0f && bottom <= ((float) screenHeight)) {
                            float right = anchorRect.right;
                            if (right >= 0.0f && right <= ((float) screenWidth) && MathKt.roundToInt(anchorRect.left) >= 0) {
                                this.fullyVisible = true;
                                Function1<? super Integer, Unit> listener = this.dismissListener;
                                if (listener != null) {
                                    listener.invoke(6);
                                }
                            }
                        }
                    }
                    return;
                } else {
                    // Flipping also requires an anchor with all four edges positive.
                    TipConfig tipConfig4 = this.config;
                    if (tipConfig4 == null || !tipConfig4.autoFlip) {
                        flipEnabled = false;
                    }
                    if (flipEnabled) {
                        // TOP flips to BOTTOM when the tip would run past the top edge but fits
                        // below the anchor; the arrow then gets gravity 48, which is Gravity.TOP.
                        // Example: screen height 2000, child height 300, anchor top 200 and bottom
                        // 260. Since 260 + 300 < 2000 and 200 - 300 < 0, it flips.
                        if (this.anchorGravity == Gravity.TOP && anchorRect.left > 0.0f && anchorRect.top > 0.0f && anchorRect.right > 0.0f && anchorRect.bottom > 0.0f) {
                            float bottom = anchorRect.bottom;
                            if (bottom > 0.0f) {
                                int y = MathKt.roundToInt(bottom);
                                if (child.getMeasuredHeight() + y < screenHeight) {
                                    int top = MathKt.roundToInt(anchorRect.top);
                                    if (top - child.getMeasuredHeight() < 0) {
                                        this.anchorGravity = Gravity.BOTTOM;
                                        TipDrawable it = this.arrowDrawable;
                                        if (it != null) {
                                            it.setGravity(48);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sectionBackground");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                        // BOTTOM flips to TOP in the mirror case: the tip overflows the bottom but
                        // fits above the anchor. A tip just flipped from TOP cannot flip back
                        // here, because that flip required the child height plus the anchor bottom
                        // to stay below the screen height.
                        if (this.anchorGravity == Gravity.BOTTOM && anchorRect.left > 0.0f && anchorRect.top > 0.0f && anchorRect.right > 0.0f && anchorRect.bottom > 0.0f) {
                            float bottom = anchorRect.bottom;
                            if (bottom > 0.0f) {
                                int y2 = MathKt.roundToInt(bottom);
                                if (child.getMeasuredHeight() + y2 > screenHeight) {
                                    int top2 = MathKt.roundToInt(anchorRect.top);
                                    if (top2 - child.getMeasuredHeight() > 0) {
                                        this.anchorGravity = Gravity.TOP;
                                        TipDrawable it2 = this.arrowDrawable;
                                        if (it2 != null) {
                                            it2.setGravity(Gravity.BOTTOM);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sectionBackground");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Horizontal shift of the arrow when the tip is pushed back inside the view
                if (this.anchorGravity == Gravity.TOP || this.anchorGravity == Gravity.BOTTOM) {
                    // Example: measured width 1080, anchor centerX 1000 and child width 300. Since
                    // 1000 + 150 exceeds 1080, widthSize is -70 and the arrow's offsetX becomes
                    // 70. A tip overflowing the left edge gets the mirrored, positive widthSize.
                    if (((int) anchorRect.centerX()) + (child.getMeasuredWidth() / 2) > getMeasuredWidth()) {
                        widthSize = getMeasuredWidth() - ((int) anchorRect.centerX()) - (child.getMeasuredWidth() / 2);
                    } else if (((int) anchorRect.centerX()) - (child.getMeasuredWidth() / 2) < 0) {
                        widthSize = -((int) anchorRect.centerX()) + (child.getMeasuredWidth() / 2);
                    }
                    TipDrawable it3 = this.arrowDrawable;
                    if (it3 != null) {
                        int arrowOffsetX = -widthSize;
                        if (it3.offsetX != arrowOffsetX) {
                            it3.offsetX = arrowOffsetX;
                            it3.onBoundsChange(it3.getBounds());
                            it3.invalidateSelf();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sectionBackground");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("anchorLocationProvider");
                throw null;
            }
        }
    }

    /**
     * Whenever the anchor view held weakly by the config is still alive, requests layout on every
     * size change. The request runs now if the anchor is attached, or after it attaches otherwise.
     * Nothing happens without a config or a live anchor.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        View view;
        super.onSizeChanged(w, h, oldw, oldh);
        TipConfig config2 = this.config;
        if (config2 != null) {
            WeakReference<View> weakReference = config2.anchorRef;
            if (weakReference != null) {
                view = weakReference.get();
            } else {
                view = null;
            }
            if (view != null) {
                TipConfig tipConfig = this.config;
                // The anchor is read again through non-null checks that the test just above
                // already guarantees will pass.
                Intrinsics.checkNotNull(tipConfig);
                WeakReference<View> weakReference2 = tipConfig.anchorRef;
                Intrinsics.checkNotNull(weakReference2);
                View it = weakReference2.get();
                Intrinsics.checkNotNull(it);
                final View view2 = it;
                Handler layoutHandler = this.handler;

                // Wraps requestLayout on this view as a Function0, so it can be run directly or
                // handed to AttachRunner.
                final class RequestLayoutAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        requestLayout();
                        return Unit.INSTANCE;
                    }

                    RequestLayoutAction() {
                        super(0);
                    }
                }

                RequestLayoutAction requestLayoutAction = new RequestLayoutAction();
                // Drops every pending callback and message on the handler, including deferred
                // layout requests from earlier size changes.
                layoutHandler.removeCallbacksAndMessages((Object) null);
                CallbackCanceller canceller = new CallbackCanceller(layoutHandler);
                // Replaces the one registered on the previous size change, through the canceller
                // tied to this handler.
                if (this.anchorDetachListener != null) {
                    view2.removeOnAttachStateChangeListener(this.anchorDetachListener);
                }
                // The new listener gets the anchor and a canceller built on the same handler.
                this.anchorDetachListener = new DetachListener(view2, canceller);
                view2.addOnAttachStateChangeListener(this.anchorDetachListener);
                // An attached anchor gets the layout request at once. A detached one defers it
                // through AttachRunner, which an AttachListener added to the anchor runs.
                if (view2.isAttachedToWindow()) {
                    layoutHandler.removeCallbacksAndMessages((Object) null);
                    requestLayoutAction.invoke();
                } else {
                    AttachRunner runner = new AttachRunner(layoutHandler, requestLayoutAction);
                    view2.addOnAttachStateChangeListener(new AttachListener(view2, runner));
                }
            }
        }
    }

    public final void setDismissListener(Function1<? super Integer, Unit> listener) {
        this.dismissListener = listener;
    }

    /**
     * Scales the child about its default centre pivot by progress, and translates it so its centre
     * moves from the anchor centre at progress 0 to its laid-out centre at progress 1. The child
     * must already be laid out, since its edges are read. TOP tips get an extra 8 dp downward
     * translation.
     */
    public final void setTipScale(float progress) {
        View child = getChildAt(0);
        if (child != null) {
            Function0<? extends RectF> anchorProvider = this.anchorProvider;
            if (anchorProvider != null) {
                RectF coords = anchorProvider.invoke();
                float anchorCenterX = coords.centerX();
                float anchorCenterY = coords.centerY();
                float childCenterX = (child.getLeft() + child.getRight()) / 2.0f;
                float childCenterY = (child.getTop() + child.getBottom()) / 2.0f;
                // Example: child centre x 500, anchor centre x 300 and progress 0.5 give a
                // translation of 200 * 0.5 + 300 - 500 = -100, so the centre is drawn at 400.
                float newX = (childCenterX - anchorCenterX) * progress + anchorCenterX - childCenterX;
                float newY = (childCenterY - anchorCenterY) * progress + anchorCenterY - childCenterY;
                float yAdd = this.anchorGravity == Gravity.TOP ? newY + UiUtils.dpToPx(8) : newY;
                child.setTranslationX(newX);
                child.setTranslationY(yAdd);
                child.setScaleX(progress);
                child.setScaleY(progress);
                child.invalidate();
            } else {
                // A missing anchorProvider fails here as well, but only when a child exists.
                Intrinsics.throwUninitializedPropertyAccessException("anchorLocationProvider");
                throw null;
            }
        }
    }

}
