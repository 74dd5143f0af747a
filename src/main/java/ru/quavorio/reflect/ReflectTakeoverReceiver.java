/*
 * A broadcast receiver that throws IllegalStateException on every broadcast it receives and does
 * nothing else.
 */
package ru.quavorio.reflect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReflectTakeoverReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent) {
        throw new IllegalStateException("Reflect is not initialized!");
    }
}
