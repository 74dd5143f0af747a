package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * How a tip is shown by the hints TipAnchorView: over the anchor (overlayMode), at a fixed width,
 * flipping to the side with room (autoFlip), and the anchor view it points at.
 */
public final class TipConfig {
    public boolean overlayMode;
    public Integer fixedWidth;
    public boolean autoFlip;
    public WeakReference<View> anchorRef;
}
