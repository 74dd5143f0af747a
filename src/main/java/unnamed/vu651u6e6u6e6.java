package unnamed;

import android.animation.AnimatorListenerAdapter;

import dormebex.solmemex.airui.miui.guide.GuidePopupView;

/** The guide popup's dismiss-animation listener; the popup creates it and keeps no reference. */
public final class vu651u6e6u6e6 extends AnimatorListenerAdapter {
    public vu651u6e6u6e6(GuidePopupView view) {
    }
}
