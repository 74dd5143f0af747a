/*
 * Checks where MainActivity sends the user by reading the next activity it starts. Each test seeds
 * the "user" preferences before setup(), because the routing happens while the activity is set up.
 * The cases are: no auth flag leads to ModernAuthActivity; a saved is_auth_done leads to
 * AppActivity; an isLogout extra clears the token and returns to login; and an OK result from the
 * login started for result leads to AppActivity.
 */
package ua.solmemex.vkx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.solmemex.vkx.activity.auth.ModernAuthActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the next entry off the shadow's queue of started activities, so each call returns the
     * start after the one returned before.
     */
    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallGoesToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ModernAuthActivity.class.getName(), started(activity));
        // The activity must stay open after it starts login, since it is the one that receives the
        // login result.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedUserGoesToMainScreen() {
        context().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("is_auth_done", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), started(activity));
    }

    @Test
    public void logoutClearsTheUser() {
        context().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("is_auth_done", true).putString("user_token", "t").commit();
        Intent logout = new Intent(context(), MainActivity.class).putExtra("isLogout", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertEquals(ModernAuthActivity.class.getName(), started(activity));
        // Checks the key itself, not its value: logout must remove user_token entirely.
        assertFalse(context().getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_token"));
    }

    @Test
    public void loginResultOpensMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login start is read from the for-result queue so that its intent can be handed back
        // as the request in receiveResult.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, android.app.Activity.RESULT_OK, null);
        assertEquals(AppActivity.class.getName(), started(activity));
    }
}
