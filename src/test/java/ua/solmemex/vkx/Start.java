/*
 * Drives the app end to end inside Robolectric from a plain main method. main runs Session through
 * JUnit so the Robolectric runner sets up the Android environment; Session points the app's
 * preferences at two local servers, builds MainActivity and follows each activity it starts. Work
 * posted to the main looper only runs when the looper is idled, so each click is followed by
 * idling it, or by await or settle, which poll a condition while idling. The tour and playback
 * steps find views by walking the view tree (find, list, rows), and print and texts dump each
 * screen's visible texts to standard output.
 */
package ua.solmemex.vkx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;
import java.util.function.BooleanSupplier;

import local.lastfm.LastFmServer;
import local.musicapi.MusicApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ua.solmemex.vkx.activity.AppActivity;
import ua.solmemex.vkx.activity.MainActivity;
import ua.solmemex.vkx.activity.auth.ModernAuthActivity;
import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet;

/**
 * The program's start: runs MainActivity under Robolectric (the Android host here) against the
 * local music API server, prints each screen that shows with its visible texts, and tries the
 * login and password given (and the two-factor code, if given).
 * System properties: login, password, code.
 */
public final class Start {

    /**
     * JUnitCore runs Session as a test class, so its RobolectricTestRunner is what builds the
     * Android environment; the process exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        // exits here: Robolectric's looper thread would keep exec:java waiting
        System.exit(new JUnitCore().run(Session.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Gives the simulated screen a height of 2400dp; a RecyclerView only attaches rows that fit on
     * screen, so this bounds how many rows list, lastRow and the row loops can see.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "h2400dp")
    public static final class Session {
        @Test
        public void run() throws Exception {
            // Each property may be null; a missing login or password ends the session after the
            // auth screen, and a missing code ends it at the two-factor sheet.
            String login = System.getProperty("login");
            String password = System.getProperty("password");
            String code = System.getProperty("code");
            MusicApiServer server = new MusicApiServer();
            LastFmServer lastFm = new LastFmServer();
            // Written and committed before any activity is built, so whatever reads these keys at
            // startup already sees the local servers' addresses.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("auth_proxy_api", server.baseUrl())
                    .putString("auth_proxy_oauth", server.baseUrl())
                    .putString("lastfm_host", lastFm.baseUrl()).commit();
            System.out.println("stub server: " + server.baseUrl());
            try {
                // setup() takes the activity through create, start and resume; the activity it
                // then starts is not run but recorded, and getNextStartedActivity hands back that
                // intent.
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                Intent next = shadowOf(main).getNextStartedActivity();
                // Any activity other than the auth screen is shown and the session ends there
                // without logging in.
                if (!next.getComponent().getClassName().equals(ModernAuthActivity.class.getName())) {
                    show(Robolectric.buildActivity(activityClass(next), next).setup().get());
                    return;
                }
                // Built from the recorded intent so the auth screen gets the same extras
                // MainActivity gave it.
                ModernAuthActivity auth = Robolectric.buildActivity(ModernAuthActivity.class, next).setup().get();
                show(auth);
                if (login == null || password == null) {
                    System.out.println("(give -Dlogin=... -Dpassword=... to try them)");
                    return;
                }
                ((EditText) auth.findViewById(R.id.auth_username)).setText(login);
                ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
                System.out.println("> log in as " + login);
                auth.findViewById(R.id.auth_login).performClick();
                // Waits for one of four outcomes: the screen finishing (a login that went
                // through), a toast, the two-factor sheet, or an error on the password field.
                // After 15 seconds it returns anyway, and the checks below decide.
                await(() -> auth.isFinishing() || ShadowToast.getTextOfLatestToast() != null || dialog(auth) != null
                        || ((TextInputLayout) auth.findViewById(R.id.auth_root_password)).getError() != null);
                // dialog scans the fragments again on each call, so this sees a sheet that
                // appeared during the wait.
                if (dialog(auth) != null) {
                    View sheet = dialog(auth).requireView();
                    print("two-factor sheet", sheet);
                    if (code == null) {
                        System.out.println("(give the code with -Dcode=...)");
                        return;
                    }
                    ((EditText) sheet.findViewById(R.id.auth_code)).setText(code);
                    System.out.println("> code " + code);
                    sheet.findViewById(R.id.sa_next_2fa1).performClick();
                    // After the code, only a finish or a toast ends the wait.
                    await(() -> auth.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
                }
                // Still open means the login did not go through or the wait ran out; the screen is
                // printed as it stands, with any error and toast.
                if (!auth.isFinishing()) {
                    show(auth);
                    return;
                }
                // Hands the auth screen's result code back to MainActivity as its activity result;
                // MainActivity then starts the next activity, which is taken from the recorded
                // intents.
                shadowOf(main).receiveResult(next, shadowOf(auth).getResultCode(), null);
                Intent app = shadowOf(main).getNextStartedActivity();
                Activity shown = Robolectric.buildActivity(activityClass(app), app).setup().get();
                show(shown);
                // Only an AppActivity gets the menu tour and the playback run.
                if (shown instanceof AppActivity) {
                    tour((AppActivity) shown);
                    play((AppActivity) shown, server);
                }
            } finally {
                // Runs on every way out, including the early returns and exceptions above, so both
                // servers always stop.
                lastFm.stop();
                server.stop();
            }
        }
    }

    /** Opens each entry of the main menu in turn, prints what it shows, and goes back. */
    private static void tour(AppActivity activity) throws InterruptedException {
        View menu = activity.findViewById(R.id.fragment_container_main);
        for (String entry : new String[]{"Library", "Playlists", "Cache", "Recommendations", "Popular", "Podcasts", "News", "Wall", "Friends", "Groups"}) {
            View row = find(menu, entry);
            // The matched text view usually has no click listener of its own, so the walk climbs
            // to the nearest ancestor that has one; if it runs out of parents, row becomes null
            // and the entry is skipped.
            while (row != null && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            if (row == null) {
                continue;
            }
            System.out.println("> open " + entry);
            row.performClick();
            // Idling runs the work the click posted, such as the screen change, before the wait
            // begins.
            shadowOf(Looper.getMainLooper()).idle();
            // The container is looked up again on each poll, because the click may have replaced
            // the views under it.
            await(() -> rows(activity.findViewById(R.id.fragment_container_main)));
            // Rows appearing in one list is not the end of loading, so this waits until the whole
            // text of the screen stays the same.
            settle(activity.findViewById(R.id.fragment_container_main));
            print("screen " + entry, activity.findViewById(R.id.fragment_container_main));
            if ("Library".equals(entry)) {
                sheets(activity);
            }
            // Back, then idle, so the menu is showing again before the next entry is searched for.
            back(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses and releases Back on the window of [root]. */
    private static void back(View root) {
        // A full press needs both events; the activity's default Back handling acts on the key-up.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Long-presses the library's first row (a playlist) and its last (a track), prints each action sheet and closes it with Back. */
    private static void sheets(AppActivity activity) {
        androidx.recyclerview.widget.RecyclerView list = list(activity.findViewById(R.id.fragment_container_main));
        if (list == null || list.getChildCount() == 0) {
            return;
        }
        // The first and last attached children only, so rows beyond the screen are never tried;
        // with a single row, the same row is long-pressed twice.
        for (View row : new View[]{list.getChildAt(0), list.getChildAt(list.getChildCount() - 1)}) {
            // Takes a row's first child to be its title TextView.
            System.out.println("> long press " + ((TextView) ((ViewGroup) row).getChildAt(0)).getText());
            row.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Every DialogFragment that has a dialog is printed and sent Back, whichever row
            // opened it.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    print("sheet " + f.getClass().getSimpleName(), ((DialogFragment) f).getDialog().getWindow().getDecorView());
                    back(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth first, in child order; returns the first RecyclerView that is shown, meaning it and
     * all its ancestors are visible and attached, or null if there is none.
     */
    private static androidx.recyclerview.widget.RecyclerView list(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays the first track on the library's screen that the server's data does not mark restricted, opens the player panel from the mini player, then taps next
     * and pause there. The host's MediaPlayer knows each track file's length: the duration of the track
     * data behind its URL.
     */
    private static void play(AppActivity activity, MusicApiServer server) throws Exception {
        for (Map<String, Object> t : server.table("tracks")) {
            // The URL for each track row in the server's data, such as owner_id -201 and id 7
            // giving baseUrl + "audio/-201_7.mp3"; it must match the data source the player sets
            // for the media info below to apply.
            String url = server.baseUrl() + "audio/" + number(t.get("owner_id")) + "_" + number(t.get("id")) + ".mp3";
            // The MediaInfo gives the length in milliseconds and a preparation delay of 0: a
            // duration of 180 becomes 180000.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((int) number(t.get("duration")) * 1000, 0));
        }
        View row = find(activity.findViewById(R.id.fragment_container_main), "Library");
        // The same climb to a clickable ancestor as in tour.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        if (row == null) {
            return;
        }
        row.performClick();
        // the library's rows, unlike the menu's, take a long tap
        await(() -> lastRow(activity) != null && shadowOf(lastRow(activity)).getOnLongClickListener() != null);
        View track = null;
        androidx.recyclerview.widget.RecyclerView list = list(activity.findViewById(R.id.fragment_container_main));
        // Stops at the first row whose title equals some track's title and whose track is not
        // marked restricted; a track with no restricted key counts as playable, since
        // Boolean.TRUE.equals(null) is false.
        for (int i = 0; track == null && i < list.getChildCount(); i++) {
            CharSequence title = ((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText();
            for (Map<String, Object> t : server.table("tracks")) {
                if (title.toString().equals(t.get("title")) && !Boolean.TRUE.equals(t.get("restricted"))) {
                    track = list.getChildAt(i);
                }
            }
        }
        if (track == null) {
            return;
        }
        System.out.println("> play " + ((TextView) ((ViewGroup) track).getChildAt(0)).getText());
        track.performClick();
        // Starting a service is recorded rather than run, so the session builds the service named
        // in the recorded intent itself and delivers the start with flags 0 and start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (start == null) {
            System.out.println("  no player was started");
            return;
        }
        Class<? extends Service> named = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(named, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> open the player");
        // Clicking the bottom container is what opens the player panel.
        activity.findViewById(R.id.bottom_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("screen now playing (" + state(activity) + ")", activity.findViewById(R.id.player_container));
        System.out.println("> next");
        activity.findViewById(R.id.player_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("screen now playing (" + state(activity) + ")", activity.findViewById(R.id.player_container));
        System.out.println("> pause");
        activity.findViewById(R.id.player_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  player: " + state(activity));
    }

    /** What the play button shows: a pause sign while the track plays (or loads), else a play sign. */
    private static String state(AppActivity activity) {
        ImageView button = activity.findViewById(R.id.player_play);
        // Compares the resource the drawable was created from; any other drawable, including one
        // not made from a resource, reads as PAUSED.
        return shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.exo_controls_pause ? "PLAYING" : "PAUSED";
    }

    /**
     * Takes any Number from the server's rows and narrows it to long; a value that is not a Number
     * throws ClassCastException.
     */
    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    private static View lastRow(AppActivity activity) {
        androidx.recyclerview.widget.RecyclerView list = list(activity.findViewById(R.id.fragment_container_main));
        // Null when there is no shown list or it has no attached rows yet.
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1);
    }

    /** Whether a list on screen shows rows yet. */
    private static boolean rows(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            return ((ViewGroup) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (rows(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so a styled or spanned text still matches; the match
        // must be exact, and the first hit in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; the cast is unchecked, so a name of a
        // non-activity class only fails where the class is used.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a Modern2FABottomSheet whose view has been created counts, so the sheet is not
            // reported before it has views to fill in.
            if (f instanceof Modern2FABottomSheet && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 15-second deadline. The loop ends either way and returns nothing, so callers check the
        // outcome themselves.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep lets work on other threads, such as requests to the local servers,
            // advance; idling then runs what they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void show(Activity activity) {
        print("screen " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // ShadowToast keeps the latest toast of the whole run, so a toast from an earlier screen
        // is printed here again.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until what [root] shows stops changing: the screen's other lists (such as other tabs) load meanwhile. */
    private static void settle(View root) throws InterruptedException {
        String shown = "";
        // Needs 30 snapshots in a row equal to the one before, at least about 300 ms without
        // change, and it has no deadline.
        for (int still = 0; still < 30; ) {
            StringBuilder now = new StringBuilder();
            texts(root, now);
            // The first snapshot is compared with the empty string, so it only counts as unchanged
            // when the screen shows no text at all.
            still = shown.contentEquals(now) ? still + 1 : 0;
            shown = now.toString();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        texts(root, out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text field prints as its hint plus any error; the walk then still goes into its
        // children.
        if (view instanceof TextInputLayout) {
            TextInputLayout field = (TextInputLayout) view;
            out.append("  field: " + field.getHint() + (field.getError() != null ? "  error: " + field.getError() : "") + "\n");
        } else if (view instanceof EditText) {
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  " + ((TextView) view).getText() + "\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
