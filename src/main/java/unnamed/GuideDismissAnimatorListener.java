package unnamed;

import android.animation.AnimatorListenerAdapter;

import dormebex.solmemex.airui.miui.guide.GuidePopupView;

/** The guide popup's dismiss-animation listener; the popup creates it and keeps no reference. */
public final class GuideDismissAnimatorListener extends AnimatorListenerAdapter {
    public GuideDismissAnimatorListener(GuidePopupView view) {
    }
}
