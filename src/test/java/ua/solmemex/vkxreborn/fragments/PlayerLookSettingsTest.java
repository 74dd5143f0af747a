/*
 * Drives the notification and interface settings screens through ScreenRun against the local
 * server, then checks that each choice is stored in Preferences.prefs and changes what the preview
 * or the player shows. setUp builds a fresh ScreenRun for every test and tearDown stops its
 * server, so a preference a test writes is read back within that same test.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.nowplaying.ModernNowPlayingFragment;
import unnamed.LegacyNowPlayingController;
import unnamed.Preferences;

/** The notification preview and the now-playing style cards in their settings screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PlayerLookSettingsTest {
    private ScreenRun run;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void notificationPreviewFollowsTheStoredSwitch() throws Exception {
        run.tap("Notifications");
        // The preview shows its placeholder title because no track is playing.
        assertEquals("Название", ((TextView) run.activity.findViewById(R.id.track_title)).getText().toString());
        // nothing plays, so the preview's placeholder is a liked track: its library button shows
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.control_opt_favourite).getVisibility());

        run.tap("Hide the library button of my tracks");
        assertTrue(Preferences.prefs.getBoolean("notification_hide_like", false));
        // Going back and reopening Notifications builds the preview again, so the GONE check below
        // reads the stored switch rather than the toggle's live effect; idle lets the back
        // navigation finish before the next tap searches for the row.
        run.activity.getOnBackPressedDispatcher().onBackPressed();
        run.idle();
        run.tap("Notifications");
        assertEquals(View.GONE, run.activity.findViewById(R.id.control_opt_favourite).getVisibility());
    }

    @Test
    public void nowPlayingCardKeepsTheChosenControlsAndThePlayerOpensWithThem() throws Exception {
        // The player panel is expanded once before the setting changes, so the check at the end
        // covers a player that already existed when the choice was made.
        run.activity.playerPanel.expand();
        run.idle();
        run.activity.playerPanel.collapse();
        run.tap("Interface");
        run.awaitText("Classic");
        run.tap("Classic");
        // Tapping the Classic card stores "0" under now_playing_controller, and the selected state
        // moves from the Modern card to Classic at once.
        assertEquals("0", Preferences.prefs.getString("now_playing_controller", null));
        assertFalse(run.find("Modern").isSelected());
        assertTrue(run.find("Classic").isSelected());

        run.activity.playerPanel.expand();
        run.idle();
        ModernNowPlayingFragment player = (ModernNowPlayingFragment) run.activity.getSupportFragmentManager().findFragmentById(R.id.player_container);
        // The fragment in player_container stays a ModernNowPlayingFragment; only its controller
        // field has to become the legacy one.
        assertTrue(player.controller instanceof LegacyNowPlayingController);
    }
}
