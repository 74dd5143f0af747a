/*
 * An AppCompatImageView subclass that adds no behaviour of its own.
 */
package ua.solmemex.vkxreborn.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SwipeActionIconView extends AppCompatImageView {
    /**
     * This is the constructor form that XML layout inflation uses, and it is the only one
     * declared.
     */
    public SwipeActionIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
