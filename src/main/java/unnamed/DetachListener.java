package unnamed;

import android.view.View;

/** Once the view leaves its window, runs the canceller and stops listening. */
public final class DetachListener implements View.OnAttachStateChangeListener {
    private final View view;
    private final Runnable canceller;

    public DetachListener(View view, Runnable canceller) {
        this.view = view;
        this.canceller = canceller;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        canceller.run();
    }
}
