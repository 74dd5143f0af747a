/*
 * Sets progress once before the bar has a window, then attaches it, gives it a 200 000 duration
 * and a target of 0.5, and idles the looper's fake clock 3 s for the animation to settle.
 */
package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The bar springs to a new position once attached; before that it takes the value at once, NaN as 0. */
@RunWith(RobolectricTestRunner.class)
public class SmoothProgressBarTest {

    @Test
    public void progressIsSetDirectlyThenAnimated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmoothProgressBar bar = new SmoothProgressBar(activity, null);
        bar.setProgress(Float.NaN);
        assertEquals(0f, bar.progress, 0f);

        activity.setContentView(bar);
        bar.setDuration(200_000);
        bar.setProgress(0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0.5f, bar.progress, 0.01f);
        // progress holds the fraction and getProgress() the duration's units: 0.5 × 200 000 = 100
        // 000, within 2 000.
        assertEquals(100_000, bar.getProgress(), 2_000);
    }
}
