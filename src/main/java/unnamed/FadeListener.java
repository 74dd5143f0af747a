package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Cross-fade listener of the artwork backgrounds: when the fade ends the view is drawn once more, so
 * it settles at full alpha (and the v2 view goes on to its pending artwork or its rotations).
 */
public final class FadeListener implements Animation.AnimationListener {
    private final View view;

    public FadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
