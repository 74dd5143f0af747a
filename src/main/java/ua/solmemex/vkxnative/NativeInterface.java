/*
 * Single-method callback that reports a received message as an integer hash plus a sent-by-me
 * flag.
 */
package ua.solmemex.vkxnative;

import androidx.annotation.Keep;

@Keep
public interface NativeInterface {
    void onMessageReceived(int messageHash, boolean fromMe);
}
