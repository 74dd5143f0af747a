/*
 * Handles Android's MEDIA_PLAY_FROM_SEARCH intent without showing anything. onCreate picks the
 * search text from the intent extras according to the focus extra, passes it to playFound, and
 * finishes the activity. playFound runs a catalog search and starts playback of the tracks it
 * returns.
 */
package ua.solmemex.vkx.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import unnamed.BaseActivity;
import unnamed.CatalogLoader;
import unnamed.PlayerController;
import unnamed.TrackInfo;
import unnamed.TrackSource;

public final class GBridgeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() == null) {
            this.finish();
        }

        if (this.getIntent().getAction() == null) {
            this.finish();
        }

        String action = this.getIntent().getAction();
        // compareTo returning 0 is exact string equality, so the match is case-sensitive.
        if (action != null && action.compareTo("android.media.action.MEDIA_PLAY_FROM_SEARCH") == 0) {
            Intent intent = this.getIntent();
            String focus = intent.getStringExtra("android.intent.extra.focus");
            String query = intent.getStringExtra("query");
            String album = intent.getStringExtra("android.intent.extra.album");
            String artist = intent.getStringExtra("android.intent.extra.artist");
            String genre = intent.getStringExtra("android.intent.extra.genre");
            String playlist = intent.getStringExtra("android.intent.extra.playlist");
            String title = intent.getStringExtra("android.intent.extra.title");
            // Each focus type searches the text that it names
            String text = null;
            if (focus != null) {
                // The wildcard focus means any kind of item, so the free query is used; the
                // specific focuses below ignore query.
                if (focus.compareTo("vnd.android.cursor.item/*") == 0) {
                    if (query != null) {
                        text = query;
                    }
                } else if (focus.compareTo("vnd.android.cursor.item/genre") == 0) {
                    text = genre;
                } else if (focus.compareTo("vnd.android.cursor.item/artist") == 0) {
                    text = artist;
                } else if (focus.compareTo("vnd.android.cursor.item/album") == 0) {
                    text = album;
                } else if (focus.compareTo("vnd.android.cursor.item/audio") == 0) {
                    text = title;
                } else if (focus.compareTo("vnd.android.cursor.item/playlist") == 0) {
                    text = playlist;
                }
            } else {
                // With no focus extra, the query text is used as it is.
                text = query;
            }
            // An empty query plays nothing
            if (text != null && text.length() > 0) {
                playFound(text);
            }
        }
        this.finish();
    }

    /** Searches [text] as the search screens do and plays the tracks found from the first; none found plays nothing. */
    private static void playFound(String text) {
        new CatalogLoader(text, null).execute(null, response -> {
            List<AudioTrack> tracks = new ArrayList<>();
            // Tracks from all blocks are joined in block order, and blocks without audios add
            // nothing; blocks A with 2 tracks, B with none and C with 3 give a list of 5, A's
            // first.
            for (CatalogBlock block : response.items) {
                if (block.audios != null) tracks.addAll(block.audios);
            }
            if (!tracks.isEmpty()) {
                // Playback starts at index 0, and TrackInfo records the catalog source with the
                // response's profiles and the search text.
                PlayerController.INSTANCE.play(tracks, 0, true, new TrackInfo(TrackSource.CATALOG, response.profiles, text, 0));
            }
            return Unit.INSTANCE;
        });
    }
}
