package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The music screens as the program opens them: AppActivity's menu and the rows' taps. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {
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
    public void menuOpensTheLibraryWithTheUsersTracksAndPlaylists() throws Exception {
        run.awaitText("Menu");
        run.tap("Library");
        List<String> shown = run.awaitText("Aurora");
        assertTrue(shown.toString(), shown.contains("Evening"));
    }
}
