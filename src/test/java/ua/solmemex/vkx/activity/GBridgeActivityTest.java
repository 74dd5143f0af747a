package ua.solmemex.vkx.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A play-from-search request is read and the bridge finishes without staying on screen. */
@RunWith(RobolectricTestRunner.class)
public class GBridgeActivityTest {

    @Test
    public void playFromSearchFinishes() {
        Intent search = new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH")
                .putExtra("android.intent.extra.focus", "vnd.android.cursor.item/*").putExtra("query", "Aurora");
        GBridgeActivity activity = Robolectric.buildActivity(GBridgeActivity.class, search).create().get();
        assertTrue(activity.isFinishing());
    }
}
