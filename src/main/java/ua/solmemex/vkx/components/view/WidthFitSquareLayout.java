package ua.solmemex.vkx.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WidthFitSquareLayout extends FrameLayout {
    public boolean matchWidth = true;

    public WidthFitSquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec as the height spec keeps the layout square.
        super.onMeasure(widthMeasureSpec, matchWidth ? widthMeasureSpec : heightMeasureSpec);
    }
}
