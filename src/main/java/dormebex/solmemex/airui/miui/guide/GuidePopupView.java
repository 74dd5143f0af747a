/*
 * Draws a guide callout over an anchor view. The view repaints the anchor's pixels at the anchor's
 * recorded window position, then draws a filled dot, a stem and an outlined circle pointing in one
 * of eight directions, and centres the text group inside that circle. setAnchor records the
 * anchor's geometry. onLayout picks a direction when none is set, computes the arrow offset and
 * places the text group. dispatchDraw and layoutTextGroup read the same fields, so they agree only
 * after setAnchor and onLayout have run. onTouch turns a press inside the anchor's rectangle into
 * a click on the anchor.
 */
package dormebex.solmemex.airui.miui.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ua.solmemex.vkx.R;

import androidx.core.content.ContextCompat;
import unnamed.GuideShowAnimatorListener;
import unnamed.GuidePopupWindow;
import unnamed.GuideDismissAnimatorListener;
import unnamed.NightMode;

public class GuidePopupView extends FrameLayout implements View.OnTouchListener {
    public int anchorWidth;
    public int arrowOffset;
    public int anchorY;
    public View anchorView;
    public int anchorX;
    public int anchorHeight;
    public LinearLayout mirroredTextGroup;
    public LinearLayout textGroup;
    /**
     * When false, onLayout sets arrowOffset to 0, so the dot starts at the anchor's centre instead
     * of its edge.
     */
    public boolean arrowOffsetEnabled = true;
    public final Paint paint = new Paint();
    /**
     * Modes 0 to 3 point straight up, down, left and right; modes 4 to 7 are diagonals. The value
     * -1 means unset, and onLayout then picks a mode.
     */
    public int arrowMode;
    public float dotRadius;
    public float stemLength;
    public float contentRadius;
    public int backgroundColor;
    public int minSpace;

    public GuidePopupView(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.Widget_GuidePopupView);
        new GuideShowAnimatorListener(this);
        new GuideDismissAnimatorListener(this);
        this.arrowMode = -1;
        // Attributes are read by position in the styleable array, so these indexes must match the
        // declared attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GuidePopupView, 0, R.style.Widget_GuidePopupView);
        this.dotRadius = a.getDimension(5, 0.0f);
        this.stemLength = a.getDimension(3, 0.0f);
        this.contentRadius = a.getDimension(6, 0.0f);
        this.backgroundColor = a.getColor(0, 0);
        this.paint.setColor(a.getColor(4, -1));
        a.getDimensionPixelSize(1, 15);
        a.getColorStateList(2);
        a.recycle();
        // In night mode, the background colour and paint colour replace the ones read from the
        // style.
        if (NightMode.instance.isNight(context)) {
            this.backgroundColor = ContextCompat.getColor(context, R.color.guide_popup_background_dark);
            ContextCompat.getColorStateList(context, R.color.guide_popup_text_dark);
            this.paint.setColor(ContextCompat.getColor(context, R.color.guide_popup_paint_dark));
        }
        // Sets the space a side needs for onLayout to choose it. For example, a stem of 20 and a
        // radius of 40 give 20 + 100 = 120. This uses the styled radius, before onLayout may
        // enlarge it.
        this.minSpace = (int) (this.stemLength + (this.contentRadius * 2.5f));
    }

    public void setGuidePopupWindow(GuidePopupWindow pw) {
    }

    public void setTouchInterceptor(View.OnTouchListener l) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int anchorLeft = this.anchorX;
        int anchorTop = this.anchorY;
        int anchorRight = this.anchorView.getWidth() + anchorLeft;
        int anchorBottom = this.anchorView.getHeight() + anchorTop;
        Rect anchorRect = new Rect(anchorLeft, anchorTop, anchorRight, anchorBottom);
        // Action 0 is ACTION_DOWN. Any other action, or a press outside the anchor, returns false
        // so the event is not consumed.
        if (event.getAction() != 0 || !anchorRect.contains(x, y)) {
            return false;
        }
        this.anchorView.callOnClick();
        return true;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        this.textGroup = (LinearLayout) findViewById(R.id.text_group);
        this.mirroredTextGroup = (LinearLayout) findViewById(R.id.mirrored_text_group);
    }

    /**
     * Swaps each mode with its partner (0↔1, 2↔3, 4↔5, 6↔7), because even modes map to the next
     * number and odd modes to the previous one. The value -1 stays -1.
     */
    private int getMirroredMode() {
        int i = this.arrowMode;
        if (i == -1) {
            return -1;
        }
        return i % 2 == 0 ? i + 1 : i - 1;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int i = this.anchorWidth;
        // The anchor may have been attached before it had a size, so its geometry is read again
        // once layout runs.
        if (i == 0 || this.anchorHeight == 0) {
            setAnchor(this.anchorView);
        }
        double width = Math.pow(this.textGroup.getMeasuredWidth(), 2.0d);
        double height = Math.pow(this.textGroup.getMeasuredHeight(), 2.0d);
        // Half the diagonal of the text group, so the circle encloses its box. A 60×80 group gives
        // a diagonal of 100 and a radius of 50. The max on the next line only ever grows the
        // radius.
        float radius = (float) (Math.sqrt(width + height) / 2.0d);
        this.contentRadius = Math.max(radius, this.contentRadius);
        int i2 = this.arrowMode;
        if (i2 == -1) {
            int dialogWidth = getWidth();
            int dialogHeight = getHeight();
            // Free space above, below, left of and right of the anchor, in that order.
            int[] boundary = {this.anchorY, (dialogHeight - this.anchorY) - this.anchorHeight, this.anchorX, (dialogWidth - this.anchorX) - this.anchorWidth};
            int maxDistance = Integer.MIN_VALUE;
            int maxIndex = 0;
            int direction = 0;
            // Takes the first side with at least minSpace. If no side has enough, it takes the
            // side with the most room. For example, with space {50, 300, …} and a minSpace of 120,
            // it picks side 1 (below).
            while (true) {
                if (direction >= 4) {
                    direction = maxIndex;
                    break;
                } else if (boundary[direction] >= this.minSpace) {
                    break;
                } else {
                    if (boundary[direction] > maxDistance) {
                        maxIndex = direction;
                        maxDistance = boundary[direction];
                    }
                    direction++;
                }
            }
            // Maps the chosen side to a mode. Side 0 becomes 7, side 1 becomes 4, side 2 becomes 2
            // and side 3 becomes 3, because the last setArrowMode call wins.
            if (direction != 0) {
                int mode = 4;
                if (direction != 1) {
                    if (direction == 3) {
                        setArrowMode(4);
                    }
                    setArrowMode(direction);
                    mode = direction;
                }
                setArrowMode(mode);
            } else {
                setArrowMode(7);
            }
        }
        // Moves the dot to the anchor's edge along the arrow's direction. For a 100×40 anchor,
        // modes 0 and 1 get 20, modes 2 and 3 get 50, and diagonals get the half-diagonal, 53.
        if (this.arrowOffsetEnabled) {
            int vertical = this.anchorWidth / 2;
            int horizontal = this.anchorHeight / 2;
            double horizontal2 = Math.pow(vertical, 2.0d);
            double vertical2 = Math.pow(horizontal, 2.0d);
            int edge = (int) Math.sqrt(horizontal2 + vertical2);
            switch (this.arrowMode) {
                case 0:
                case 1:
                    this.arrowOffset = horizontal;
                    break;
                case 2:
                case 3:
                    this.arrowOffset = vertical;
                    break;
                default:
                    this.arrowOffset = edge;
                    break;
            }
        } else {
            this.arrowOffset = 0;
        }
        layoutTextGroup(this.arrowMode, this.textGroup, 0, 0);
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the copy of the anchor, then the arrow, so the arrow lies
        // on top of both.
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.translate(this.anchorX, this.anchorY);
        this.anchorView.setDrawingCacheEnabled(true);
        this.anchorView.buildDrawingCache();
        canvas.drawBitmap(this.anchorView.getDrawingCache(), 0.0f, 0.0f, null);
        this.anchorView.setDrawingCacheEnabled(false);
        canvas.restore();
        drawArrow(canvas, this.arrowMode, 0, 0);
    }

    /**
     * Draws the arrow pointing down (+y) from the anchor's centre, then turns it with a rotation
     * about that centre. Mode 1 stays at 0°, mode 0 turns 180° to point up, and mode 2 turns 90°
     * clockwise to point left.
     */
    public final void drawArrow(Canvas canvas, int direction, int dx, int dy) {
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        float rotationDegree;
        float baseX = this.anchorX + (this.anchorWidth / 2) + dx;
        float baseY = this.anchorY + (this.anchorHeight / 2) + dy;
        switch (direction) {
            case 0:
                rotationDegree = 180.0f;
                break;
            case 2:
                rotationDegree = 90.0f;
                break;
            case 3:
                rotationDegree = -90.0f;
                break;
            case 4:
                rotationDegree = -45.0f;
                break;
            case 5:
                rotationDegree = 135.0f;
                break;
            case 6:
                rotationDegree = 45.0f;
                break;
            case 7:
                rotationDegree = -135.0f;
                break;
            default:
                rotationDegree = 0.0f;
                break;
        }
        canvas.save();
        canvas.rotate(rotationDegree, baseX, baseY);
        // After the rotation, this translation moves along the arrow's direction, so arrowOffset
        // always measures outward from the anchor.
        canvas.translate(0.0f, this.arrowOffset);
        int saveCount = canvas.save();
        // Cuts a 4-pixel-wide strip out of the dot below its centre, matching the stem's stroke
        // width, so the filled dot leaves a gap along the stem.
        canvas.clipRect(baseX - 2.0f, baseY, 2.0f + baseX, baseY + this.dotRadius, Region.Op.DIFFERENCE);
        canvas.drawCircle(baseX, baseY, this.dotRadius, this.paint);
        canvas.restoreToCount(saveCount);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
        canvas.drawLine(baseX, baseY, baseX, this.stemLength + baseY, this.paint);
        // The circle's centre lies one radius past the stem's end, so the circle touches the
        // stem's tip.
        float contentY = baseY + this.stemLength + this.contentRadius;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
        canvas.drawCircle(baseX, contentY, this.contentRadius, this.paint);
        canvas.restore();
    }

    public final void layoutTextGroup(int direction, LinearLayout inner, int dx, int dy) {
        int left = 0;
        int top = 0;
        // The same distance from the anchor's centre that drawArrow uses for the circle's centre,
        // so the text group lands inside the circle.
        float contentDistance = this.arrowOffset + this.stemLength + this.contentRadius;
        int centerX = this.anchorX + (this.anchorWidth / 2);
        int centerY = this.anchorY + (this.anchorHeight / 2);
        switch (direction) {
            case 0:
            case 5:
            case 7:
                left = centerX - (inner.getMeasuredWidth() / 2);
                top = (int) ((centerY - contentDistance) - (inner.getMeasuredHeight() / 2));
                break;
            case 1:
            case 4:
            case 6:
                left = centerX - (inner.getMeasuredWidth() / 2);
                top = (int) ((centerY + contentDistance) - (inner.getMeasuredHeight() / 2));
                break;
            case 2:
                left = (int) ((centerX - contentDistance) - (inner.getMeasuredWidth() / 2));
                top = centerY - (inner.getMeasuredHeight() / 2);
                break;
            case 3:
                left = (int) ((centerX + contentDistance) - (inner.getMeasuredWidth() / 2));
                top = centerY - (inner.getMeasuredHeight() / 2);
                break;
        }
        // Diagonal modes first take the straight up or down position, then shift it. The
        // horizontal shift is edge (the distance times sin 45°), and the vertical shift brings the
        // box back by lengthDiff. With a distance of 100, edge is 70 and lengthDiff is 30, so mode
        // 4 moves from (cx, cy+100) to (cx+70, cy+70).
        int edge = (int) (Math.sin(0.7853981633974483d) * contentDistance);
        int lengthDiff = (int) (contentDistance - edge);
        if (direction == 4 || direction == 7) {
            left += edge;
        } else if (direction == 5 || direction == 6) {
            left -= edge;
        }
        if (direction == 4 || direction == 6) {
            top -= lengthDiff;
        } else if (direction == 5 || direction == 7) {
            top += lengthDiff;
        }
        int layoutLeft = left + dx;
        int layoutTop = top + dy;
        inner.layout(layoutLeft, layoutTop, layoutLeft + inner.getMeasuredWidth(), layoutTop + inner.getMeasuredHeight());
    }

    /**
     * Window coordinates are stored and then used directly as this view's drawing and layout
     * coordinates.
     */
    public void setAnchor(View anchor) {
        this.anchorView = anchor;
        this.anchorWidth = anchor.getWidth();
        this.anchorHeight = anchor.getHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        this.anchorX = location[0];
        this.anchorY = location[1];
    }

    public void setArrowMode(int arrowMode) {
        this.arrowMode = arrowMode;
    }

    public int getArrowMode() {
        return this.arrowMode;
    }

    /**
     * Returns the night-mode colour when that mode applied at construction.
     */
    public int getColorBackground() {
        return this.backgroundColor;
    }
}
