/*
 * Tests the newer player service through PlayerController and PlaybackHub. playList hands the list
 * to PlayerController.INSTANCE.play, then creates the service and idles the main looper so that
 * the chosen track is prepared and started. Each track() call registers ShadowMediaPlayer info for
 * its own URL so that preparation succeeds. The tests cover state, current track and index,
 * wrap-around, notification actions, podcast seeking, audio focus, dismissal and the equalizer
 * broadcast. tearDown destroys the service and clears the static PlaybackHub listeners so nothing
 * carries into the next test.
 */
package ua.solmemex.vkx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.PlayerController;
import unnamed.TrackSource;
import unnamed.TrackInfoKt;

@RunWith(RobolectricTestRunner.class)
public class ModernMediaPlaybackServiceTest {

    /**
     * Kept so that tearDown can destroy the service; it stays null in a test that never calls
     * playList.
     */
    private ServiceController<ModernMediaPlaybackService> controller;

    /**
     * Every track has ownerId 7, which ownTrackOffersRemoveFromLibrary matches with user_id 7. The
     * 180 s duration matches the 180 000 ms media info, and each id gets its own URL and info
     * entry.
     */
    static AudioTrack track(int id, String title) {
        AudioTrack track = new AudioTrack();
        track.id = id;
        track.ownerId = 7;
        track.title = title;
        track.artist = "Artist " + id;
        track.duration = 180;
        track.url = "http://127.0.0.1:1/audio/" + id + ".mp3";
        // The device's answer for this URL: a 3-minute track, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.url), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        return track;
    }

    /** Plays a list the way a screen does, then lets the service start as the system would. */
    private ModernMediaPlaybackService playList(int position, AudioTrack... tracks) {
        // The list is handed over before the service exists, and the service is then created
        // against it.
        PlayerController.INSTANCE.play(Arrays.asList(tracks), position, true, TrackInfoKt.playSourceOf(TrackSource.GLOBAL));
        controller = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the action titles in notification order; the tests rely on fixed positions, such as
     * 2 for the play/pause toggle and 4 for the library action.
     */
    private static List<String> actions(Notification n) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action a : n.actions) titles.add(a.title.toString());
        return titles;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        PlaybackHub.listeners.clear();
    }

    @Test
    public void playingAListPlaysTheChosenTrack() {
        AudioTrack b = track(2, "Second");
        ModernMediaPlaybackService service = playList(1, track(1, "First"), b, track(3, "Third"));
        assertEquals(PlaybackState.PLAYING, service.playbackState);
        // assertSame requires the very object at position 1, not an equal copy.
        assertSame(b, PlaybackHub.currentTrack);
        assertEquals(1, PlaybackHub.INSTANCE.currentIndex());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        AudioTrack a = track(1, "First");
        AudioTrack c = track(3, "Third");
        // Starting at position 2, the last of three, next wraps to index 0 (a), and previous from
        // 0 wraps back to 2 (c).
        ModernMediaPlaybackService service = playList(2, a, track(2, "Second"), c);
        service.next();
        idle();
        assertSame(a, service.currentTrack);
        service.previous();
        idle();
        assertSame(c, service.currentTrack);
        assertEquals(PlaybackState.PLAYING, service.playbackState);
    }

    @Test
    public void pauseAndResumeChangeStateAndNotificationAndAPauseWhilePreparingHolds() {
        ModernMediaPlaybackService service = playList(0, track(1, "First"), track(2, "Second"));
        Notification playing = shadowOf(service).getLastForegroundNotification();
        // Five actions while playing; the middle one, at index 2, is the toggle that must read
        // Play after pausing.
        assertEquals(Arrays.asList("Stop", "Previous", "Pause", "Next", "Add to library"), actions(playing));

        service.pause();
        idle();
        assertEquals(PlaybackState.PAUSED, service.playbackState);
        // Read through NotificationManager by NOTIFICATION_ID, so the check holds whether or not
        // the paused notification is still the foreground one.
        Notification paused = shadowOf((android.app.NotificationManager) service.getSystemService("notification"))
                .getNotification(ModernMediaPlaybackService.NOTIFICATION_ID);
        assertNotNull(paused);
        assertEquals("Play", actions(paused).get(2));

        // There is no idle before this check, so resume must switch the state synchronously.
        service.resume();
        assertEquals(PlaybackState.PLAYING, service.playbackState);

        // A pause while the next track is still being prepared holds once it is ready.
        service.next();
        service.pause();
        idle();
        assertEquals(PlaybackState.PAUSED, service.playbackState);
    }

    @Test
    public void ownTrackOffersRemoveFromLibrary() {
        // user_id 7 equals the ownerId that track() sets, so the playing track counts as the
        // user's own.
        unnamed.Prefs.get(org.robolectric.RuntimeEnvironment.getApplication(), "user").edit().putLong("user_id", 7).commit();
        ModernMediaPlaybackService service = playList(0, track(1, "Mine"));
        // Index 4 is the library slot, which reads "Add to library" in the default case.
        assertEquals("Remove from library", actions(shadowOf(service).getLastForegroundNotification()).get(4));
    }

    @Test
    public void trackThatFailsToOpenGoesToError() {
        AudioTrack broken = track(9, "Broken");
        // The URL is replaced after track() registered info for the old one. addException makes
        // ShadowMediaPlayer throw the IOException when the new URL is set as data source.
        broken.url = "http://127.0.0.1:1/missing.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.url), new java.io.IOException("404"));
        ModernMediaPlaybackService service = playList(0, broken);
        assertEquals(PlaybackState.ERROR, service.playbackState);
    }

    @Test
    public void podcastNextAndPreviousSeekInsteadOfSkipping() {
        AudioTrack episode = track(4, "Episode");
        // A non-null podcastInfo is what makes next and previous seek within this track instead of
        // changing tracks.
        episode.podcastInfo = new ua.solmemex.vkapi2.objects.podcasts.PodcastInfo(null, 0, false, null, 0, 1, null, "Episode", 180);
        ModernMediaPlaybackService service = playList(0, episode, track(5, "Other"));
        service.next();
        idle();
        assertSame(episode, service.currentTrack);
        // Checked with a 1000 ms tolerance: next from 0 moves to about PODCAST_SEEK_MS, and the
        // current track is still the episode.
        assertEquals(ModernMediaPlaybackService.PODCAST_SEEK_MS, service.currentPosition(), 1000);
        // Two previous calls from about PODCAST_SEEK_MS must end near 0, not below it.
        service.previous();
        service.previous();
        idle();
        assertEquals(0, service.currentPosition(), 1000);
    }

    @Test
    public void lostFocusPausesAndTransientLossResumesOnGain() {
        ModernMediaPlaybackService service = playList(0, track(1, "First"));
        // A transient loss pauses and the next gain resumes. After a permanent loss, a later gain
        // must leave playback paused.
        service.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(PlaybackState.PAUSED, service.playbackState);
        service.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PlaybackState.PLAYING, service.playbackState);
        service.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        service.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PlaybackState.PAUSED, service.playbackState);
    }

    @Test
    public void dismissingThePausedNotificationStopsThePlayer() {
        ModernMediaPlaybackService service = playList(0, track(1, "First"));
        // A dismissal broadcast while playing must change nothing. Only after a pause does it stop
        // the player to IDLE and call stopSelf.
        service.getApplicationContext().sendBroadcast(new android.content.Intent(ModernMediaPlaybackService.ACTION_DISMISSED));
        idle();
        assertEquals(PlaybackState.PLAYING, service.playbackState);
        service.pause();
        service.getApplicationContext().sendBroadcast(new android.content.Intent(ModernMediaPlaybackService.ACTION_DISMISSED));
        idle();
        assertEquals(PlaybackState.IDLE, service.playbackState);
        org.junit.Assert.assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void systemEqualizerModeOpensTheEffectSession() {
        // Set before playList so that the mode is in effect when playback starts. The last
        // broadcast sent must then open an effect control session that names this app's package.
        unnamed.EqualizerSettings.setMode(unnamed.EqualizerMode.SYSTEM);
        ModernMediaPlaybackService service = playList(0, track(1, "First"));
        List<android.content.Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(android.media.audiofx.AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION, sent.get(sent.size() - 1).getAction());
        assertEquals(service.getPackageName(), sent.get(sent.size() - 1).getStringExtra(android.media.audiofx.AudioEffect.EXTRA_PACKAGE_NAME));
    }
}
