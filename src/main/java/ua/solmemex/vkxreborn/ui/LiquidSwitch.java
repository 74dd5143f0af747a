/*
 * An on/off switch that adds nothing to SwitchCompat; its two-argument constructor lets layouts
 * inflate it.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The app's on/off switch. */
public class LiquidSwitch extends SwitchCompat {
    public LiquidSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
