package ua.solmemex.vkx.activity;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;

/**
 * Entry point for MEDIA_PLAY_FROM_SEARCH intents. It always finishes itself and never stays on
 * screen.
 */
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
        // Only the play-from-search action is inspected; any other action goes straight to finish.
        if (action != null && action.compareTo("android.media.action.MEDIA_PLAY_FROM_SEARCH") == 0) {
            Intent intent = this.getIntent();
            String focus = intent.getStringExtra("android.intent.extra.focus");
            String query = intent.getStringExtra("query");
            intent.getStringExtra("android.intent.extra.album");
            intent.getStringExtra("android.intent.extra.artist");
            intent.getStringExtra("android.intent.extra.genre");
            intent.getStringExtra("android.intent.extra.playlist");
            intent.getStringExtra("android.intent.extra.title");
            // The focus types are told apart, but none of them is acted on yet
            if (focus != null) {
                if (focus.compareTo("vnd.android.cursor.item/*") == 0) {
                    if (query != null) {
                        query.length();
                    }
                } else if (focus.compareTo("vnd.android.cursor.item/genre") == 0) {

                } else if (focus.compareTo("vnd.android.cursor.item/artist") == 0) {

                } else if (focus.compareTo("vnd.android.cursor.item/album") == 0) {

                } else if (focus.compareTo("vnd.android.cursor.item/audio") == 0) {

                } else if (focus.compareTo("vnd.android.cursor.item/playlist") == 0) {

                }
            }
        }
        // Reached on every path, so the activity finishes whatever the intent held.
        this.finish();
    }
}
