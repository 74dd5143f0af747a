/*
 * Tests the login screen against a local MusicApiServer, setting both auth base preferences to it
 * before the activity is built. login() fills the two fields and clicks the button without
 * waiting. Replies arrive asynchronously, so await() idles the main looper every 10 ms until a
 * condition holds and fails after 10 s. The tests check the saved "user" preferences, the activity
 * result, the error toast, field errors, the two-factor sheets and the proxy button.
 */
package ua.solmemex.vkx.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.function.BooleanSupplier;

import local.musicapi.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet;

@RunWith(RobolectricTestRunner.class)
public class ModernAuthActivityTest {
    private MusicApiServer server;
    private ModernAuthActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so no state carries between tests.
        server = new MusicApiServer();
        Context context = RuntimeEnvironment.getApplication();
        // Written before setup() so that the activity sees the server's base URLs from its first
        // request on.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("auth_proxy_api", server.baseUrl())
                .putString("auth_proxy_oauth", server.baseUrl()).commit();
        activity = Robolectric.buildActivity(ModernAuthActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.auth_username)).setText(user);
        ((EditText) activity.findViewById(R.id.auth_password)).setText(password);
        activity.findViewById(R.id.auth_login).performClick();
    }

    /**
     * The deadline is fixed once, 10 000 ms after the call. Each pass that finds the condition
     * false asserts the deadline has not passed, so a condition that never holds fails with "timed
     * out" instead of hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background work time to post to the main thread, and the idle then
            // runs what was posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SharedPreferences user() {
        return activity.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Test
    public void rightPasswordSavesTheUserAndReturnsOk() throws Exception {
        login("anna@example.org", "anna-secret");
        // A successful login shows up only as the activity finishing; the result code and the
        // saved fields are checked after that.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(user().getBoolean("is_auth_done", false));
        assertEquals("Anna Berg", user().getString("user_name", null));
        // The id is stored as a long, so getLong is needed; 0 is what the call returns when the
        // key is missing.
        assertEquals(101, user().getLong("user_id", 0));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        login("anna@example.org", "not-her-password");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Username or password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed login must not write the auth-done key at all, not even as false.
        assertFalse(user().contains("is_auth_done"));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        // A four-character password is the refused case here.
        login("anna@example.org", "abcd");
        // Checked right after the click with no await, so the field errors must be set
        // synchronously. Only the password field gets an error, and the username field must have
        // none.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.auth_root_password)).getError());
        assertEquals(null, ((TextInputLayout) activity.findViewById(R.id.auth_root_username)).getError());
    }

    @Test
    public void twoFactorUserIsAskedForTheCodeAndCanHaveItSentBySms() throws Exception {
        // This account needs a second factor, so the first sheet asks for an authenticator code.
        login("+10000000002", "boris-secret");
        Modern2FABottomSheet sheet = sheet(null);
        assertEquals("Enter the code from your authenticator app", helper(sheet));
        sheet.requireView().findViewById(R.id.sa_request_sms).performClick();
        // Asking for SMS opens a new sheet, so the lookup waits for one that is not the first.
        Modern2FABottomSheet sms = sheet(sheet);
        // The helper text is also the failure message, so a mismatch shows what the sheet actually
        // said.
        assertTrue(helper(sms), helper(sms).startsWith("Enter the code sent by SMS to +"));
        ((EditText) sms.requireView().findViewById(R.id.auth_code)).setText("246810");
        sms.requireView().findViewById(R.id.sa_next_2fa1).performClick();
        // Submitting the code through the SMS sheet must finish the login just as a plain password
        // login does.
        await(activity::isFinishing);
        assertEquals("Boris Lind", user().getString("user_name", null));
    }

    /** The two-factor sheet shown, other than [old], once its views are up. */
    private Modern2FABottomSheet sheet(Modern2FABottomSheet old) throws Exception {
        // The wait also requires the fragment's view, because helper() reads through
        // requireView(), which throws while the view is still null.
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Modern2FABottomSheet && f != old && f.getView() != null));
        return (Modern2FABottomSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Modern2FABottomSheet && f != old).findFirst().get();
    }

    private static String helper(Modern2FABottomSheet sheet) {
        // String.valueOf turns a null helper text into the text "null" instead of failing later in
        // startsWith.
        return String.valueOf(((TextInputLayout) sheet.requireView().findViewById(R.id.sa_2fa1_wrap)).getHelperText());
    }

    @Test
    public void proxyButtonOpensTheProxySettings() {
        activity.findViewById(R.id.auth_proxy).performClick();
        assertEquals(ProxyConfigureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
