package unnamed;

import android.view.View;

/** Once the view is attached to a window, runs the runner and stops listening. */
public final class AttachListener implements View.OnAttachStateChangeListener {
    private final View view;
    private final Runnable runner;

    public AttachListener(View view, Runnable runner) {
        this.view = view;
        this.runner = runner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        runner.run();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
