/*
 * Draws one horizontal bar split into coloured segments, each as wide as its item's share of the
 * summed values. The view is clipped to a rounded rectangle. setDataItems stores the list and its
 * total, and draw reads both. The constructor starts the bar with three sample items.
 */
package ua.solmemex.vkxreborn.ui;

import ua.solmemex.vkx.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.solmemex.vkx.VKXApplication;

public class StorageView extends View {

    public static final class DataItem {
        public long value;
        public int color;

        public DataItem(long v, int c) {
            value = v;
            color = c;
        }
    }

    public StorageView(Context context, AttributeSet attr) {
        super(context, attr);
        // corner radius dimension resource
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.storage_view_corner_radius);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is one dp narrower than the measured width, and its radius comes
                // from the dimension read once in the constructor.
                outline.setRoundRect(0, 0, view.getMeasuredWidth() - VKXApplication.units.dp(1.0F), view.getMeasuredHeight(), radius);
            }
        });

        setClipToOutline(true);
        setDataItems(Arrays.asList(
                new DataItem(50, Color.RED),
                new DataItem(100, Color.BLUE),
                new DataItem(75, Color.GREEN)
        ));
    }

    /**
     * Field initialisers run before the constructor body, so the constructor's setDataItems call
     * replaces this empty list.
     */
    public List<DataItem> items = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long total;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        long last = 0;

        for (DataItem item : items) {
            // With values 50, 100 and 75 the total is 225, so a 450 px view gives segments of 100,
            // 200 and 150; truncating to int can leave a few pixels unpainted at the right end.
            int width = (int) ((item.value / ((double) total)) * getWidth());
            paint.setColor(item.color);
            canvas.drawRect(last, 0, last + width, getHeight(), paint);
            last += width;
        }
    }

    public void setDataItems(List<DataItem> items) {
        this.items = items;
        total = 0;
        // The list is kept by reference, so after changing any item's value this must be called
        // again to refresh total.
        for (DataItem i : items) total+=i.value;
        invalidate();
    }
}
