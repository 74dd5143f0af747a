/*
 * Positions one child tip view beside an anchor rectangle, either below it or, when showAbove is
 * set, above it. onMeasure sizes the child from the available width, widthRatio, maxWidth and the
 * space on the chosen side of the anchor. It then works out how far the centred tip must shift to
 * stay inside the view and passes the negated shift to the arrow object. onLayout centres the
 * child on the anchor and clamps it inside the padding, and setTipScale scales the laid-out child
 * about the anchor's centre. anchorRect must be set before measuring, and onMeasure expects a
 * child at index 0.
 */
package dormebex.solmemex.airui.vk.hints;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;

import unnamed.tu61au659u6e4;
import unnamed.tu64fu65bu6df;

public final class TipAnchorView extends FrameLayout {

    /**
     * Anchor bounds in this view's coordinates; its centerX, top, bottom and centerY drive sizing,
     * placement and scaling.
     */
    public RectF anchorRect;

    public int maxWidth;

    public float widthRatio;

    public boolean exactWidth;

    public tu64fu65bu6df arrow;

    // When set, the tip is placed above the anchor instead of below it
    public boolean showAbove;

    public TipAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A very large cap, so widthRatio is usually the limit that applies.
        this.maxWidth = 1000000;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, width 1080 and widthRatio 0.8 give 864, unless maxWidth is smaller.
        int maxWidth2 = Math.min((int) (((float) width) * this.widthRatio), this.maxWidth);
        int maxHeight = showAbove ? (int) anchorRect.top : (int) (((float) height) - anchorRect.bottom);
        View child = getChildAt(0);
        // 1073741824 is EXACTLY and Integer.MIN_VALUE is AT_MOST, so the height is capped at the
        // room above or below the anchor.
        child.measure(MeasureSpec.makeMeasureSpec((maxWidth2 - getPaddingLeft()) - getPaddingRight(), this.exactWidth ? 1073741824 : Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE));
        setMeasuredDimension(width, height);
        tu64fu65bu6df arrow = this.arrow;
        Objects.requireNonNull(arrow);
        int centerXPosition = (int) anchorRect.centerX();
        // Horizontal shift of the tip when it would overflow the view bounds
        int shift = 0;
        // With width 1000, centerX 950 and child width 200: 100 + 950 > 1000, so shift = -50. With
        // centerX 40: 40 - 100 < 0, so shift = 60.
        if (child.getMeasuredWidth() / 2 + centerXPosition > getMeasuredWidth()) {
            shift = getMeasuredWidth() - ((int) anchorRect.centerX()) - (child.getMeasuredWidth() / 2);
        } else if (((int) anchorRect.centerX()) - (child.getMeasuredWidth() / 2) < 0) {
            shift = (-(int) anchorRect.centerX()) + (child.getMeasuredWidth() / 2);
        }
        int arrowOffset = -shift;
        // The arrow's bounds are only recomputed and redrawn when the offset changes.
        if (arrow.applovin != arrowOffset) {
            arrow.applovin = arrowOffset;
            arrow.onBoundsChange(arrow.getBounds());
            arrow.invalidateSelf();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildAt(0);
        if (view != null) {
            int childMeasuredWidth = view.getMeasuredWidth();
            int childMeasuredHeight = view.getMeasuredHeight();
            Objects.requireNonNull(anchorRect);
            int childLeft = ((int) anchorRect.centerX()) - (childMeasuredWidth / 2);
            // The right edge is checked first, so a child wider than the padded space ends up
            // aligned to the right padding.
            if (childLeft + childMeasuredWidth > r - getPaddingRight()) {
                childLeft = (r - childMeasuredWidth) - getPaddingRight();
            } else if (childLeft < l + getPaddingLeft()) {
                childLeft = l + getPaddingLeft();
            }
            // Above the anchor, the child's bottom meets anchorRect.top, but its top never goes
            // below 0.
            int childTop = showAbove ? Math.max((int) anchorRect.top - childMeasuredHeight, 0) : (int) anchorRect.bottom;
            view.layout(childLeft, childTop, childLeft + childMeasuredWidth, childTop + childMeasuredHeight);
        }
    }

    // Scales the tip around the anchor's center point
    public final void setTipScale(float scale) {
        float translationY;
        View view = getChildAt(0);
        if (view != null) {
            float anchorPointX = anchorRect.centerX();
            float anchorPointY = anchorRect.centerY();
            float viewPointX = (float) (view.getLeft() + view.getRight()) / 2.0f;
            float viewPointY = (float) (view.getTop() + view.getBottom()) / 2.0f;
            // Places the child's centre at anchor + (centre - anchor) * scale; for example, anchor
            // 100, centre 200 and scale 0.5 give a target of 150 and a translation of -50.
            float translationX = (anchorPointX + ((viewPointX - anchorPointX) * scale)) - viewPointX;
            float translationY2 = (anchorPointY + ((viewPointY - anchorPointY) * scale)) - viewPointY;
            if (showAbove) {
                // When the tip is above the anchor, it gets an extra fixed vertical offset.
                translationY = translationY2 + tu61au659u6e4.signatures(8);
            } else {
                translationY = translationY2;
            }
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.invalidate();
        }
    }
}
