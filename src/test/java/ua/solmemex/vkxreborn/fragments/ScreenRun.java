package ua.solmemex.vkxreborn.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import local.musicapi.MusicApiServer;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.TestUser;
import ua.solmemex.vkx.activity.AppActivity;
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder;

/** Signs the stub's user in on the local server, opens AppActivity and reads and taps what it shows. */
final class ScreenRun {
    final MusicApiServer server;
    AppActivity activity;

    ScreenRun() throws Exception {
        server = TestUser.signIn();
        // A queue saved by an earlier test (the file's folder is fixed once per run) is not this run's.
        QueueSaveHolder.INSTANCE.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in the main container, in order. */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(R.id.fragment_container_main), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Waits (answers come from the server on other threads) until the shown texts pass [test]. */
    List<String> await(Predicate<List<String>> test) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            List<String> shown = texts();
            if (test.test(shown)) return shown;
            Thread.sleep(20);
        }
        throw new AssertionError("not shown; on screen: " + texts());
    }

    List<String> awaitText(String text) throws InterruptedException {
        return await(shown -> shown.contains(text));
    }

    /** Taps the row that shows [text]. */
    void tap(String text) throws InterruptedException {
        awaitText(text);
        View row = find(activity.findViewById(R.id.fragment_container_main), text);
        while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
        if (row == null) throw new AssertionError("nothing to tap at " + text);
        row.performClick();
        idle();
    }

    /** The view that shows [text] in the main container. */
    View find(String text) {
        return find(activity.findViewById(R.id.fragment_container_main), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types [query] into the screen's search bar and presses search. */
    void search(String query) {
        EditText bar = activity.findViewById(R.id.searchbar_content);
        bar.setText(query);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    void stop() {
        server.stop();
    }
}
