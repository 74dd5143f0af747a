package unnamed;

import android.os.Handler;

/** Drops everything still pending on a handler. */
public final class CallbackCanceller implements Runnable {
    private final Handler handler;

    public CallbackCanceller(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.removeCallbacksAndMessages(null);
    }
}
