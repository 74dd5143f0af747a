/*
 * setUp points the API and OAuth proxy settings at a new MusicApiServer and signs a user in with a
 * password grant, so each request carries a token the server issued. Most tests run a request with
 * ApiClient.executeBlocking. The others go through the asynchronous paths: RequestTask,
 * ApiExecutor with a ResponseCallback, and loader and uploader callbacks. Those paths store
 * whatever arrives in an AtomicReference, which await polls. Several tests change server data,
 * such as adding tracks, creating and following playlists, uploading a cover and setting privacy,
 * and then read the change back through other requests.
 */
package ua.solmemex.vkapi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import local.musicapi.MusicApiServer;
import okhttp3.Request;
import ua.solmemex.vkapi.api.music.playlist.GetPlaylist;
import ua.solmemex.vkapi2.internal.VKException;
import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems;
import ua.solmemex.vkapi2.methods.audio.library.AudioAdd;
import ua.solmemex.vkapi2.methods.audio.playlist.AudioRemoveAudiosFromPlaylist;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogResult;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.FollowedMetadata;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkx.VKXApplication;
import unnamed.ApiClient;
import unnamed.ApiExecutor;
import unnamed.ApiRequestKt;
import unnamed.AudioDeleteRequest;
import ua.solmemex.vkapi2.methods.upload.GetAudioPlaylistCoverUploadServer;
import ua.solmemex.vkapi2.upload.MultipartPhotoUploader;
import ua.solmemex.vkapi2.objects.custom.WallParserResponse;
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem;
import ua.solmemex.vkapi2.methods.audio.library.AudioGetMusicPage;
import unnamed.AudiosRequest;
import unnamed.PageRequest;
import unnamed.RequestTask;
import unnamed.PodcastsStartRequest;
import ua.solmemex.catalogkit.api.GetAudiosFromButton;
import unnamed.BroadcastRequest;
import unnamed.CatalogLoader;
import unnamed.EpisodesLoader;
import unnamed.LoadCallback;
import unnamed.NewsfeedRequest;
import unnamed.PodcastRequest;
import unnamed.PrivacyLevel;
import unnamed.PrivacyRequest;
import unnamed.PrivacyUpdater;
import unnamed.WallRequestParams;
import unnamed.PlaylistsLoader;
import unnamed.SetPlaylistCover;
import unnamed.CatalogSectionRequest;
import unnamed.DeletePlaylistRequest;
import unnamed.FollowPlaylistRequest;
import unnamed.FriendsRequest;
import unnamed.MusicPageRequest;
import unnamed.PlaylistPageRequest;
import unnamed.PlaylistRequest;
import unnamed.Prefs;
import unnamed.RequestListener;
import unnamed.ResponseCallback;

/** The API layer's requests, sent to the local server and read into the models the screens use. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    /**
     * A new server is built for each test, so changes one test makes are not seen by the next.
     */
    private MusicApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new MusicApiServer();
        Context context = RuntimeEnvironment.getApplication();
        // Both proxy settings take the same base URL, so API calls and OAuth go to the local
        // server.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("auth_proxy_api", server.baseUrl())
                .putString("auth_proxy_oauth", server.baseUrl()).commit();
        // The user id 101 is the owner that the music page, playlist and library tests ask for.
        signIn("anna@example.org", "anna-secret", 101);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn(String login, String password, long id) throws Exception {
        String url = server.baseUrl() + "token?grant_type=password&username=" + login + "&password=" + password;
        // The password grant is a plain GET. The access_token from its JSON reply is stored with
        // the user id in the user preferences, where the refused-token test later overwrites it.
        String body = VKXApplication.client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        Prefs.get(RuntimeEnvironment.getApplication(), "user").edit()
                .putString("user_token", new JSONObject(body).getString("access_token"))
                .putLong("user_id", id).commit();
    }

    @Test
    public void musicPageBringsTracksAndOnTheFirstPagePlaylists() throws Exception {
        MusicPageRequest.Page first = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 2));
        // The count is 5 although the last argument asks for 2, so the audio block carries the
        // library total, not the page length.
        assertEquals(5, first.getAudioBlock().getCount());
        assertEquals("Aurora", first.getAudioBlock().getTracks().get(0).title);
        assertEquals(-201, first.getAudioBlock().getTracks().get(0).ownerId);
        assertEquals("Polar Night", first.getAudioBlock().getTracks().get(0).album.title);
        List<String> titles = new ArrayList<>();
        for (AudioPlaylist p : first.getPlaylistBlock().getPlaylists()) {
            titles.add(p.title);
        }
        assertEquals(List.of("Evening", "Harbour Sessions"), titles);
        assertEquals("Harbour Jazz", first.getPlaylistBlock().getGroups().get(0).getName());

        MusicPageRequest.Page last = ApiClient.executeBlocking(new MusicPageRequest(101, 4, 2));
        // Playlists come only with the first page; this later page has none.
        assertNull(last.getPlaylistBlock());
        AudioTrack own = last.getAudioBlock().getTracks().get(0);
        assertEquals("Home Demo", own.title);
        assertTrue(own.isRestricted());

        // A negative owner id reads a group's page, which has both tracks and playlists.
        MusicPageRequest.Page group = ApiClient.executeBlocking(new MusicPageRequest(-201, 0, 10));
        assertEquals(List.of("Aurora", "Frost Line"), titles(group.getAudioBlock().getTracks()));
        assertEquals("Polar Night", group.getPlaylistBlock().getPlaylists().get(0).title);
    }

    /**
     * Takes a mixed list. Anything that is not an AudioTrack is cast to AudioPlaylist, so any
     * other type throws ClassCastException.
     */
    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(item instanceof AudioTrack ? ((AudioTrack) item).title : ((AudioPlaylist) item).title);
        }
        return out;
    }

    @Test
    public void pickerPageIsReadByTheMusicPageAdapters() throws Exception {
        // This request answers with the AudioGetMusicPage.MusicPage model. An owner with no
        // playlists gets an empty list, not null.
        AudioGetMusicPage.MusicPage page = ApiClient.executeBlocking(new PageRequest(102, 0, 200));
        assertEquals(2, page.audios.count);
        assertEquals("Night Ferry", page.audios.items.get(0).title);
        assertEquals(0, page.playlists.items.size());
    }

    @Test
    public void tracksById() throws Exception {
        AudiosRequest request = new AudiosRequest();
        // Several tracks are asked for in one comma-separated parameter. The second track in the
        // answer is a podcast episode with podcastInfo set.
        request.param("audios", "-202_4,-203_5_key");
        AtomicReference<Object> answer = new AtomicReference<>();
        RequestTask<List<? extends AudioTrack>> task = new RequestTask<>(request, r -> {
            answer.set(r);
            return kotlin.Unit.INSTANCE;
        });
        // The task runs on a new thread and hands its list to the callback, which await polls for.
        new Thread(() -> task.invoke(null)).start();
        await(answer);
        List<?> tracks = (List<?>) answer.get();
        assertEquals("Night Ferry", ((AudioTrack) tracks.get(0)).title);
        assertNotNull(((AudioTrack) tracks.get(1)).podcastInfo);
    }

    @Test
    public void playlistPageComesToTheListenerThroughTheExecutor() throws Exception {
        // The factory builds the request, and the parameters the server reads are then put one by
        // one.
        PlaylistPageRequest request = ApiRequestKt.ApiRequest(31, -201, "pn31key", true);
        request.put("need_owner", 1);
        request.put("need_playlist", 1);
        request.put("id", request.getPlaylistId());
        request.put("owner_id", request.getOwnerId());
        // Offset 1 on a two-track playlist leaves one track, the second, which is what the page
        // assertions expect.
        request.put("audio_offset", 1);
        request.put("audio_count", 10);
        AtomicReference<Object> answer = new AtomicReference<>();
        // Error and success both land in answer. An error message stored here fails the cast below
        // instead of timing out.
        ApiExecutor.execute(request, null, new ResponseCallback<>(request, new RequestListener() {
            @Override
            public void onError(String message) {
                answer.set(message);
            }

            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }
        }));
        await(answer);
        GetPlaylist.RResponse page = (GetPlaylist.RResponse) answer.get();
        assertEquals("Polar Night", page.getPlaylist().title);
        assertEquals(2, page.getPlaylist().count);
        assertEquals("Northern Lights", page.getGroups().get(0).getName());
        assertEquals(1, page.getTracks().size());
        assertEquals("Frost Line", page.getTracks().get(0).title);
    }

    @Test
    public void catalogSectionPagesWithNextFrom() throws Exception {
        CatalogResult first = ApiClient.executeBlocking(new CatalogSectionRequest("rock", null));
        CatalogBlock block = first.block;
        assertEquals(2, block.count);
        // A null nextFrom means the section has no further page.
        assertNull(block.nextFrom);
        assertEquals(List.of("Aurora", "Frost Line"), List.of(block.audios.get(0).title, block.audios.get(1).title));

        // The second argument is passed as a string, the same form nextFrom takes. The playlists
        // come back with their following flag.
        CatalogResult playlists = ApiClient.executeBlocking(new CatalogSectionRequest("playlists", "2"));
        assertEquals(1, playlists.block.playlists.size());
        assertEquals("Harbour Sessions", playlists.block.playlists.get(0).title);
        assertTrue(playlists.block.playlists.get(0).isFollowing);
    }

    @Test
    public void homeAndArtistCatalogsOfTheOlderScreen() throws Exception {
        AtomicReference<Object> home = new AtomicReference<>();
        // The older screen's loader in the vkx package is a different class from the CatalogLoader
        // imported for search. Its success and error callbacks both store into home.
        new vkx.CatalogLoader().load(r -> {
            home.set(r);
            return kotlin.Unit.INSTANCE;
        }, e -> {
            home.set(e);
            return kotlin.Unit.INSTANCE;
        });
        await(home);
        List<?> blocks = (List<?>) ((VKResponseWithItems<?>) home.get()).items;
        assertEquals(4, blocks.size());
        // The first home block has more to load, starting from "3".
        assertEquals("3", ((CatalogBlock) blocks.get(0)).nextFrom);

        // The artist catalog is looked up by a name slug. Its first block holds tracks and its
        // second holds playlists.
        VKResponseWithItems<List<? extends CatalogBlock>> artist = ApiClient.executeBlocking(new vkx.ArtistCatalogLoader.Request("harbour-jazz"));
        assertEquals("Blue Pier", artist.items.get(0).audios.get(0).title);
        assertEquals(List.of("Evening", "Harbour Sessions"), List.of(artist.items.get(1).playlists.get(0).title, artist.items.get(1).playlists.get(1).title));
    }

    @Test
    public void catalogButtonOpensTheTracksOfItsSection() throws Exception {
        GetAudiosFromButton.ButtonAudioList list = ApiClient.executeBlocking(new GetAudiosFromButton("chart", 2));
        assertEquals(List.of("Aurora", "Blue Pier"), List.of(list.audios.get(0).title, list.audios.get(1).title));
        // Two tracks were read, so the next page starts from "2".
        assertEquals("2", list.nextFrom);
    }

    @Test
    public void searchFindsTracksPlaylistsAndArtistsByQuery() throws Exception {
        // Search answers with blocks in a fixed order: tracks, then playlists, then artist
        // suggestions. The matching groups come alongside.
        VKResponseWithItems<List<? extends CatalogBlock>> found = ApiClient.executeBlocking(new CatalogLoader("harbour", null));
        List<? extends CatalogBlock> blocks = found.items;
        assertEquals(2, blocks.get(0).audios.size());
        assertEquals("Harbour Sessions", blocks.get(1).playlists.get(0).title);
        assertEquals("Harbour Jazz", blocks.get(2).suggestions.get(0).getTitle());
        assertEquals("Harbour Jazz", found.groups.get(0).getName());
    }

    @Test
    public void addedTrackComesFirstInTheLibraryAndDeletedLeavesIt() throws Exception {
        // Index 1 of the chart section is the track added to the library.
        AudioTrack track = ApiClient.executeBlocking(new CatalogSectionRequest("chart", null)).block.audios.get(1);
        assertEquals("Blue Pier", track.title);
        // AudioAdd answers with the id of the user's copy. The library's first track must be that
        // copy, owned by 101.
        int copy = ApiClient.executeBlocking(new AudioAdd(track)).response;
        AudioTrack first = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 1)).getAudioBlock().getTracks().get(0);
        assertEquals(List.of("Blue Pier", 101, copy), List.of(first.title, first.ownerId, first.id));
        track.ownerId = 101; // the user's copy, as the player keeps it after adding
        track.id = copy;

        // A broadcast of the user's copy answers with the user's id; a null broadcast answers with
        // an empty list.
        assertEquals(List.of(101), ApiClient.executeBlocking(new BroadcastRequest(track)));
        assertEquals(List.of(), ApiClient.executeBlocking(new BroadcastRequest(null)));
        // Deleting answers 1 and brings the library back to the five tracks it starts with.
        assertEquals(1, (int) ApiClient.executeBlocking(new AudioDeleteRequest(track)));
        MusicPageRequest.AudioBlock after = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 10)).getAudioBlock();
        assertEquals(5, after.getCount());
        assertFalse(after.getTracks().contains(track));
    }

    @Test
    public void createdPlaylistIsOwnedFollowedOneListedAndBothDeleted() throws Exception {
        // A new playlist belongs to the signed-in user and starts empty.
        AudioPlaylist created = ApiClient.executeBlocking(new PlaylistRequest("Morning", "new"));
        assertEquals(101, created.ownerId);
        assertEquals(0, created.count);
        AudioPlaylist polar = ApiClient.executeBlocking(new CatalogSectionRequest("albums", null)).block.playlists.get(0);
        // Following the first album answers with its playlist id, 31.
        FollowedMetadata followed = ApiClient.executeBlocking(new FollowPlaylistRequest(polar));
        assertEquals(31, followed.getPlaylist_id());

        List<String> titles = new ArrayList<>();
        for (AudioPlaylist p : ApiClient.executeBlocking(new MusicPageRequest(101, 0, 1)).getPlaylistBlock().getPlaylists()) {
            titles.add(p.title);
        }
        // The new playlist is listed after the first own one, and the followed album before the
        // playlist that was already followed.
        assertEquals(List.of("Evening", "Morning", "Polar Night", "Harbour Sessions"), titles);

        // Removing one track from playlist 32 is expected to leave the first owned playlist with
        // one track.
        assertTrue(ApiClient.executeBlocking(new AudioRemoveAudiosFromPlaylist(101, 32, "-202_3")).result);
        assertEquals(1, ApiClient.executeBlocking(new PlaylistsLoader(101, 0, 1, "owned")).items.get(0).count);
        // The albums filter shows only the followed album; the followed filter shows it together
        // with the playlist followed before.
        assertEquals(List.of("Polar Night"), titles(ApiClient.executeBlocking(new PlaylistsLoader(101, 0, 10, "albums")).items));
        assertEquals(List.of("Polar Night", "Harbour Sessions"), titles(ApiClient.executeBlocking(new PlaylistsLoader(101, 0, 10, "followed")).items));

        ApiClient.executeBlocking(new DeletePlaylistRequest(created));
        ApiClient.executeBlocking(new DeletePlaylistRequest(polar));
        // Deleting the created playlist and the followed album brings the first page back from
        // four playlists to two.
        assertEquals(2, ApiClient.executeBlocking(new MusicPageRequest(101, 0, 1)).getPlaylistBlock().getPlaylists().size());
    }

    @Test
    public void uploadedCoverBecomesThePlaylistsPhotoAndUploadedFileATrack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // The cover file is 32000 zero bytes, and the upload is expected to accept it as it is.
        Files.write(file.toPath(), new byte[32000]);
        AudioPlaylist evening = ApiClient.executeBlocking(new PlaylistsLoader(101, 0, 10, "owned")).items.get(0);
        // This local variable named server shadows the field; it holds the upload URL for the
        // first owned playlist.
        GetAudioPlaylistCoverUploadServer.UploadUrlResult server = ApiClient.executeBlocking(new GetAudioPlaylistCoverUploadServer(evening.id, evening.ownerId));
        AtomicReference<Object> uploaded = new AtomicReference<>();
        // The uploader takes the error callback first and the success callback second, and both
        // store into uploaded.
        MultipartPhotoUploader.upload(server.uploadUrl, file, e -> {
            uploaded.set(e);
            return kotlin.Unit.INSTANCE;
        }, r -> {
            uploaded.set(r);
            return kotlin.Unit.INSTANCE;
        });
        await(uploaded);
        MultipartPhotoUploader.MultipartImageResponse cover = (MultipartPhotoUploader.MultipartImageResponse) uploaded.get();
        // The hash and photo from the upload reply set the cover. The photo string comes back as
        // the 600 size, and later as the playlist's 300 size.
        assertEquals(cover.photo, ApiClient.executeBlocking(new SetPlaylistCover(cover.hash, cover.photo)).photo600);
        assertEquals(cover.photo, ApiClient.executeBlocking(new PlaylistsLoader(101, 0, 10, "owned")).items.get(0).photo.photo300);
    }

    @Test
    public void newsfeedPagesWithNextFromAndPodcastsAreTheirOwnKind() throws Exception {
        VKResponseWithItems<List<? extends NewsfeedItem>> first = ApiClient.executeBlocking(new NewsfeedRequest(2, null));
        assertEquals(List.of("From the album", "Listen"), List.of(first.items.get(0).text, first.items.get(1).text));
        assertEquals("Polar Night", first.items.get(0).attachments.get(1).audioPlaylist.title);
        // Three posts come in pages of two. The first page ends at "2", and the second page holds
        // the last post with no nextFrom.
        assertEquals("2", first.nextFrom);
        VKResponseWithItems<List<? extends NewsfeedItem>> second = ApiClient.executeBlocking(new NewsfeedRequest(2, first.nextFrom));
        assertEquals(1, second.items.size());
        assertEquals(-201, (int) second.items.get(0).sourceId);
        assertNull(second.nextFrom);

        // The podcast feed's first item carries a podcast attachment with its episode info.
        NewsfeedItem episode = ApiClient.executeBlocking(new PodcastRequest("podcasts", 10, null)).items.get(0);
        assertEquals("podcast", episode.attachments.get(0).type);
        assertEquals("Episode 2: Rain", episode.attachments.get(0).podcast.podcastInfo.title);
    }

    @Test
    public void wallParserGathersTheTracksAndPlaylistsPostedOnAWall() throws Exception {
        WallParserResponse audios = ApiClient.executeBlocking(new WallRequestParams(-201, 1, 0, "audios"));
        // With 1 as the second argument, paging continues from "1" while the count reports 2.
        assertEquals(2, audios.count);
        assertEquals("Frost Line", audios.audios.get(0).title);
        assertEquals("1", audios.nextFrom);
        WallParserResponse playlists = ApiClient.executeBlocking(new WallRequestParams(-201, 10, 0, "playlists"));
        assertEquals("Polar Night", playlists.playlists.get(0).title);
        assertEquals("Northern Lights", playlists.groups.get(0).getName());
    }

    @Test
    public void episodesOfAPodcastComeAsAListOfTracks() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The loader hands a list of tracks to onLoaded, and each episode's podcastInfo holds its
        // description.
        new EpisodesLoader().load(-203, 1, 10, new LoadCallback() {
            @Override
            public void onLoaded(Object result) {
                answer.set(result);
            }
        });
        await(answer);
        List<?> episodes = (List<?>) answer.get();
        assertEquals(1, episodes.size());
        assertEquals("On rain", ((AudioTrack) episodes.get(0)).podcastInfo.getDescription());
    }

    @Test
    public void podcastStartPageIsBuiltFromTheEpisodes() throws Exception {
        // The start page's sections are all built from the server's episodes: episodes, featured,
        // shows and collections.
        PodcastsStartRequest.StartPage page = ApiClient.executeBlocking(new PodcastsStartRequest());
        assertEquals("Episode 2: Rain", page.getEpisodes().get(0).title);
        assertEquals("Episode 1: Sleep", page.getFeatured().get(0).title);
        assertEquals("Quiet Hours Podcast", page.getShows().get(0).getName());
        assertEquals("Calm", page.getCollections().get(0).category.title);
        assertEquals(-203, page.getCollections().get(0).items.get(0).ownerId);
    }

    @Test
    public void privacyLevelIsSavedAndReadBack() throws Exception {
        // Privacy starts at friends. After the update, the name read back equals ONLY_ME's key, so
        // the key and the server's name are the same string.
        assertEquals("friends", ApiClient.executeBlocking(new PrivacyRequest()).value.name);
        ApiClient.executeBlocking(new PrivacyUpdater(PrivacyLevel.ONLY_ME));
        assertEquals(PrivacyLevel.ONLY_ME.key, ApiClient.executeBlocking(new PrivacyRequest()).value.name);
    }

    @Test
    public void friendsArePagedByName() throws Exception {
        // The count is the total of two friends, while a single profile comes back.
        VKResponseWithItems<List<? extends VKProfile>> friends = ApiClient.executeBlocking(new FriendsRequest(1, 1));
        assertEquals(2, friends.count);
        assertEquals("Clara Voss", friends.items.get(0).getFullName());
        assertEquals(103, friends.items.get(0).id);
    }

    @Test
    public void refusedTokenIsAVKExceptionOnTheErrorPath() throws Exception {
        // Overwriting the stored token after signIn makes the server refuse the call. The error
        // arrives on the first callback as a VKException carrying the method name and the server's
        // error code.
        Prefs.get(RuntimeEnvironment.getApplication(), "user").edit().putString("user_token", "stale").commit();
        AtomicReference<Object> answer = new AtomicReference<>();
        new FriendsRequest(0, 10).execute(e -> {
            answer.set(e);
            return kotlin.Unit.INSTANCE;
        }, r -> {
            answer.set(r);
            return kotlin.Unit.INSTANCE;
        });
        await(answer);
        VKException error = (VKException) answer.get();
        assertEquals("friends.get", error.method);
        assertEquals(5, error.error.code);
    }

    @Test
    public void malformedReplyIsAnIOException() throws Exception {
        try {
            // The body stops inside the items array, so parse must throw an IOException with a
            // message; fail() catches a parse that returns.
            ApiClient.parse(new FriendsRequest(0, 1), "{\"response\": {\"count\": 1, \"items\": [");
            fail();
        } catch (IOException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    private static void await(AtomicReference<Object> answer) throws InterruptedException {
        // The limit is ten seconds. Idling the main looper between checks runs callbacks posted to
        // the main thread. A callback that never sets a non-null value ends in the timed out
        // failure.
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
