/*
 * Drives the login fragment inside a bare FragmentActivity against a local MusicApiServer, whose
 * address goes into the default preferences before the fragment is added. Each test types
 * credentials and clicks login, then polls with await, which idles the main looper between short
 * sleeps so results posted back from background work are delivered. Outcomes are read from the
 * activity's finishing state and result code, the "user" preferences and the latest dialog. A new
 * server is made before each test and stopped after it.
 */
package ua.solmemex.vkxreborn.fragments.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import local.musicapi.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet;

/** The older login screen, hosted by an activity, against the local sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class AuthFragmentTest {
    private MusicApiServer server;
    private FragmentActivity activity;
    private AuthFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new MusicApiServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both the API and OAuth keys point at the local server; commit writes them synchronously,
        // so they are in place before the fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("auth_proxy_api", server.baseUrl())
                .putString("auth_proxy_oauth", server.baseUrl()).commit();
        fragment = new AuthFragment();
        // commitNow attaches the fragment synchronously, so requireView already works when a test
        // calls login.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only starts the request: the click returns before the server answers, so callers must follow
     * it with await.
     */
    private void login(String user, String password) {
        ((EditText) fragment.requireView().findViewById(R.id.auth_username)).setText(user);
        ((EditText) fragment.requireView().findViewById(R.id.auth_password)).setText(password);
        fragment.requireView().findViewById(R.id.login_main).performClick();
    }

    /**
     * Checks the condition before each wait, so one that is already true returns at once;
     * otherwise it fails after 1000 rounds of a 10 ms sleep plus a looper idle, about 10 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SharedPreferences user() {
        return activity.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Test
    public void twoFactorLoginSavesTheUserAndClosesWithOk() throws Exception {
        login("+10000000002", "boris-secret");
        // sheet() stays null until the code sheet has a view, so the code field exists once this
        // returns.
        await(() -> sheet() != null);
        ((EditText) sheet().requireView().findViewById(R.id.auth_code)).setText("246810");
        sheet().requireView().findViewById(R.id.sa_next_2fa1).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Boris Lind", user().getString("user_name", null));
        assertEquals(102, user().getLong("user_id", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        login("anna@example.org", "not-her-password");
        // The wait keeps polling while message() is null, that is while no dialog with a standard
        // message view is showing.
        await(() -> "Username or password is incorrect".equals(message(ShadowDialog.getLatestDialog())));
        assertFalse(activity.isFinishing());
        assertFalse(user().contains("is_auth_done"));
    }

    /**
     * The view check keeps the test from reaching into a sheet that is added but whose view is not
     * yet created.
     */
    private Modern2FABottomSheet sheet() {
        return (Modern2FABottomSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Modern2FABottomSheet && f.getView() != null).findFirst().orElse(null);
    }

    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
