/*
 * Draws a tip's background as one cached path. The path is a rounded body, shrunk by the arrow
 * size on the gravity's side, plus a triangle pointing out of that side. onBoundsChange rebuilds
 * the path, and setGravity reruns it on the current bounds. offsetX and offsetY are read only
 * then, so a change to them shows at the next bounds change or setGravity call. draw only fills
 * the path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Background of a tip: a rounded body with an arrow on the side named by the gravity (the side
 * facing the anchor), moved from that side's centre by offsetX (top/bottom) or offsetY (left/right).
 */
public final class TipDrawable extends Drawable {
    public int offsetX;
    public int offsetY;
    private int gravity = Gravity.TOP;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrow = UiUtils.dpToPx(8);
    private final int radius = UiUtils.dpToPx(10);

    public TipDrawable(int color) {
        paint.setColor(color);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        RectF body = new RectF(bounds);
        path.reset();
        // The arrow's centre is clamped clear of the rounded corners. If arrow and radius came to
        // 8 and 10 px on bounds 0..200, x would stay within 18..182, and offsetX 150 (centre 100 +
        // 150 = 250) would end at 182.
        float x = Math.max(body.left + radius + arrow, Math.min(body.right - radius - arrow, body.centerX() + offsetX));
        float y = Math.max(body.top + radius + arrow, Math.min(body.bottom - radius - arrow, body.centerY() + offsetY));
        // Any gravity other than BOTTOM, LEFT or RIGHT takes the top case, which is also the
        // initial gravity.
        switch (gravity) {
            case Gravity.BOTTOM:
                body.bottom -= arrow;
                path.moveTo(x - arrow, body.bottom);
                path.lineTo(x, body.bottom + arrow);
                path.lineTo(x + arrow, body.bottom);
                break;
            case Gravity.LEFT:
                body.left += arrow;
                path.moveTo(body.left, y - arrow);
                path.lineTo(body.left - arrow, y);
                path.lineTo(body.left, y + arrow);
                break;
            case Gravity.RIGHT:
                body.right -= arrow;
                path.moveTo(body.right, y - arrow);
                path.lineTo(body.right + arrow, y);
                path.lineTo(body.right, y + arrow);
                break;
            default:
                body.top += arrow;
                path.moveTo(x - arrow, body.top);
                path.lineTo(x, body.top - arrow);
                path.lineTo(x + arrow, body.top);
                break;
        }
        // The triangle is closed as its own contour before the body is added. Its base lies on the
        // moved body edge, so the two fill as one shape.
        path.close();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent because the corners and the area beside the arrow stay uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
