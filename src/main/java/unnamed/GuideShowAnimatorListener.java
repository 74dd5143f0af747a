package unnamed;

import android.animation.AnimatorListenerAdapter;

import dormebex.solmemex.airui.miui.guide.GuidePopupView;

/** The guide popup's show-animation listener; the popup creates it and keeps no reference. */
public final class GuideShowAnimatorListener extends AnimatorListenerAdapter {
    public GuideShowAnimatorListener(GuidePopupView view) {
    }
}
