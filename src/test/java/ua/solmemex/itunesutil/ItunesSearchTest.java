/*
 * Tests the track artwork search against a local search server, and how the full now-playing cover
 * page picks its image. Each test points the itunes_host preference at the server. searchTrack is
 * called with tracks built by track. coverShown shows a page for a track and reads back the image
 * request its cover view was given. The ARTWORK toggle decides between the search result and the
 * album's own thumb.
 */
package ua.solmemex.itunesutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import local.itunes.ItunesSearchServer;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AudioAlbumThumb;
import ua.solmemex.vkxreborn.nowplaying.modern.FullNPCoverAdapter;
import unnamed.BundleBuilder;
import unnamed.Preferences;
import unnamed.ToggleType;

@RunWith(RobolectricTestRunner.class)
public class ItunesSearchTest {
    private ItunesSearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new ItunesSearchServer();
        // commit writes synchronously, so the host is in place before any search runs.
        Preferences.prefs.edit().putString("itunes_host", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The track gets an album only when album is non-null; a null album is how the song-search
     * fallback is reached.
     */
    private static AudioTrack track(String artist, String title, String album) {
        AudioTrack track = new AudioTrack();
        track.artist = artist;
        track.title = title;
        if (album != null) {
            track.album = new AudioAlbum();
            track.album.title = album;
        }
        return track;
    }

    @Test
    public void findsTheAlbumCoverAndFallsBackToTheSong() {
        ItunesSearch.ITunesResponse album = ItunesSearch.searchTrack(track("Northern Lights", "Aurora", "Polar Night"));
        assertEquals(1, album.resultCount);
        assertEquals("Polar Night", album.results.get(0).collectionName);
        // Artwork URLs come back on the local server's base URL, so they are compared against it.
        assertEquals(server.baseUrl() + "artwork/polar-night/100x100bb.jpg", album.results.get(0).artworkUrl100);

        // No album: the artist + title search finds the song and its album's cover.
        ItunesSearch.ITunesResponse song = ItunesSearch.searchTrack(track("Harbour Jazz", "Night Ferry", null));
        assertEquals(1, song.resultCount);
        assertEquals(Integer.valueOf(5004), song.results.get(0).trackId);
        assertEquals(server.baseUrl() + "artwork/harbour-lights/100x100bb.jpg", song.results.get(0).artworkUrl100);
    }

    @Test
    public void unknownTrackFindsNothing() {
        ItunesSearch.ITunesResponse none = ItunesSearch.searchTrack(track("Nobody Known", "No Song", "No Album"));
        // No match gives a zero count and an empty list, not null.
        assertEquals(0, none.resultCount);
        assertTrue(none.results.isEmpty());
    }

    /** The image the now-playing cover page of [track] is given (its controller names the request). */
    private static String coverShown(AudioTrack track) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullNPCoverAdapter.ArtworkFragment page = new FullNPCoverAdapter.ArtworkFragment();
        page.setArguments(BundleBuilder.build(new kotlin.Pair<>("track", track)));
        // commitNow adds the page synchronously, so its view and albumCover exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SimpleDraweeView cover = page.albumCover;
        // The loop runs up to 250 rounds of 20 ms, about five seconds. It idles the main looper
        // each time so that the work which sets the controller can run.
        for (int i = 0; i < 250 && cover.getController() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // String.valueOf turns a missing controller into "null", so a timeout fails the contains
        // checks instead of throwing.
        return String.valueOf(cover.getController());
    }

    @Test
    public void theNowPlayingCoverComesFromTheSearchWithTheArtworkToggleOnElseFromTheAlbumThumb() throws Exception {
        AudioTrack track = track("Northern Lights", "Aurora", "Polar Night");
        String thumb = server.baseUrl() + "thumbs/polar-night-600.jpg";
        // The thumb URL differs from the search artwork, so each assertion shows which source was
        // used.
        track.album.thumb = new AudioAlbumThumb(null, thumb, null);

        Preferences.prefs.edit().putBoolean(ToggleType.ARTWORK.name(), true).commit();
        assertTrue(coverShown(track).contains(server.baseUrl() + "artwork/polar-night/100x100bb.jpg"));

        Preferences.prefs.edit().putBoolean(ToggleType.ARTWORK.name(), false).commit();
        assertTrue(coverShown(track).contains(thumb));
    }
}
