package ua.solmemex.itunesutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import local.itunes.ItunesSearchServer;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ItunesSearchTest {
    private ItunesSearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new ItunesSearchServer();
        Preferences.prefs.edit().putString("itunes_host", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        assertEquals(0, none.resultCount);
        assertTrue(none.results.isEmpty());
    }
}
