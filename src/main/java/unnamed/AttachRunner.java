/*
 * Wraps a Kotlin no-argument function as a Runnable; running it queues the function on the
 * handler's looper instead of calling it at once.
 */
package unnamed;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

/** Posts the action to the handler when run. */
public final class AttachRunner implements Runnable {
    private final Handler handler;
    private final Function0<?> action;

    public AttachRunner(Handler handler, Function0<?> action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void run() {
        // The function's return value is dropped.
        handler.post(action::invoke);
    }
}
