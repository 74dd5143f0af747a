/*
 * Pull-to-refresh layout whose touch interception can be switched at runtime. While the flag is
 * set, the layout claims every touch event from the start, so its children stop receiving touches.
 */
package ua.solmemex.vkx.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSRL extends SwipeRefreshLayout {
    public boolean touchDisabled = false;

    public CustomSRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this layout take the gesture away from its children.
        if (touchDisabled) return true;
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }
}
