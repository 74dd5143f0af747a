/*
 * Writes SDK messages to Android's log under the single tag WelviToSDK at info, debug or error
 * level, with an optional throwable for errors; String.valueOf writes a null message as the text
 * "null".
 */
package co.welvito.logger;

import android.util.Log;

import co.welvito.init.WelviTo;

/**
 * The SDK's console log; silent unless the host app turned logging on (WelviTo.setLogging).
 */
public class AdsATALog {
    private static final String TAG = "WelviToSDK";

    public static void i(String message) {
        // The flag is read on every call, so a change through setLogging applies from the next
        // message.
        if (WelviTo.isLoggingEnabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        if (WelviTo.isLoggingEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (WelviTo.isLoggingEnabled()) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void e(String message, Throwable tr) {
        if (WelviTo.isLoggingEnabled()) {
            Log.e(TAG, String.valueOf(message), tr);
        }
    }
}
