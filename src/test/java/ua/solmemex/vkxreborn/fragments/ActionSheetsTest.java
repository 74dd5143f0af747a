package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.dialogs.audio.AddAudioToPlaylistBottomSheet;
import ua.solmemex.vkxreborn.dialogs.picker.AudioPickerBottomSheet;
import ua.solmemex.vkxreborn.dialogs.video.VideoBottomSheet;
import ua.solmemex.vkapi2.objects.video.VKVideo;
import com.google.android.material.navigation.NavigationView;
import android.content.Intent;
import org.robolectric.Shadows;
import unnamed.ApiClient;
import unnamed.AudiosRequest;

/** The action sheets as their openers show them, each action checked on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetsTest {
    private ScreenRun run;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private AudioTrack track(String key) throws Exception {
        AudiosRequest byId = new AudiosRequest();
        byId.param("audios", key);
        return ApiClient.executeBlocking(byId).get(0);
    }

    private Map<String, Object> row(String table, String title) {
        for (Map<String, Object> row : run.server.table(table)) if (title.equals(row.get("title"))) return row;
        throw new AssertionError(title);
    }

    /** Waits for [text] in [root] and taps the nearest clickable view holding it. */
    private void tap(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 250 && found == null; i++) {
            run.idle();
            found = find(root, text);
            if (found == null) Thread.sleep(20);
        }
        while (found != null && !found.hasOnClickListeners()) found = (View) found.getParent();
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
        run.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            run.idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addToPlaylistListsOnlyMyPlaylistsAndAddsTheTrackToTheTappedOne() throws Exception {
        AddAudioToPlaylistBottomSheet sheet = new AddAudioToPlaylistBottomSheet();
        sheet.track = track("-202_4");
        sheet.show(run.activity.getSupportFragmentManager(), "VKXAddTo");
        run.idle();
        await(() -> find(sheet.requireView(), "Evening") != null);
        assertEquals(null, find(sheet.requireView(), "Polar Night"));
        tap(sheet.requireView(), "Evening");
        List<?> audios = (List<?>) row("playlists", "Evening").get("audios");
        await(() -> audios.contains("-202_4"));
    }

    @Test
    public void thePickerListsMyTracksAndTogglesTheTappedOnes() throws Exception {
        AudioPickerBottomSheet sheet = new AudioPickerBottomSheet(picked -> kotlin.Unit.INSTANCE);
        sheet.show(run.activity.getSupportFragmentManager(), "VKXPick");
        run.idle();
        tap(sheet.requireView(), "Home Demo");
        tap(sheet.requireView(), "Aurora");
        tap(sheet.requireView(), "Home Demo");
        assertEquals(java.util.Collections.singleton("-201_1"), sheet.selectedTracks.keySet());
        assertEquals(AudioPickerBottomSheet.PickState.PICKED, sheet.pickState);
    }

    @Test
    public void aVideoLinkOpensInAnotherApp() {
        VideoBottomSheet sheet = new VideoBottomSheet();
        sheet.video = new VKVideo();
        sheet.video.links = new VKVideo.Links();
        sheet.video.links.thirdLink = "http://127.0.0.1/video/3.mp4";
        sheet.show(run.activity.getSupportFragmentManager(), "VKXVideo");
        run.idle();
        NavigationView menu = sheet.requireView().findViewById(ua.solmemex.vkx.R.id.sheet_menu);
        menu.getMenu().performIdentifierAction(ua.solmemex.vkx.R.id.video_link_3, 0);
        run.idle();
        Intent opened = Shadows.shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/video/3.mp4", opened.getDataString());
    }

    @Test
    public void addToPlaylistClosesWhenThePlaylistsCannotBeLoaded() throws Exception {
        AddAudioToPlaylistBottomSheet sheet = new AddAudioToPlaylistBottomSheet();
        sheet.track = track("-202_4");
        run.stop();
        sheet.show(run.activity.getSupportFragmentManager(), "VKXAddTo");
        run.idle();
        await(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    @Test
    public void theProxySheetHostsTheProxySettings() {
        ua.solmemex.vkxreborn.dialogs.auth.ModernThemedProxyBottomSheet sheet = new ua.solmemex.vkxreborn.dialogs.auth.ModernThemedProxyBottomSheet();
        sheet.show(run.activity.getSupportFragmentManager(), "VKXProxy");
        run.idle();
        assertTrue(sheet.getChildFragmentManager().findFragmentById(ua.solmemex.vkx.R.id.proxy_fragment_holder)
                instanceof ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment);
    }
}
