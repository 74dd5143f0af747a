/*
 * widthAt sets progress, then measures with up to 1000 px of width and exactly 40 px of height.
 */
package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time label is a square at rest and grows to fit its text when fully expanded. */
@RunWith(RobolectricTestRunner.class)
public class ThumbProgressViewTest {

    private static int widthAt(ThumbProgressView view, float progress) {
        view.setProgress(progress);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth();
    }

    @Test
    public void widthGrowsFromSquareToTextWidth() {
        ThumbProgressView view = new ThumbProgressView(RuntimeEnvironment.getApplication(), null);
        // At rest the width equals the 40 px height; fully expanded it is the text width plus
        // padding on each side, within 1 px for the int cast.
        assertEquals(40, widthAt(view, 0f));
        assertEquals((int) (view.textWidth + view.textPadding * 2), widthAt(view, 1f), 1);
    }
}
