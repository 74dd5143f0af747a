/*
 * Checks the proxy settings fragment held in proxy_fragment_holder. The summary of auth_proxy_api
 * shows the current API base. Confirming the alternative-proxy dialog writes both the API and
 * OAuth bases, and the reset preference writes both defaults back. After each change the summary
 * must match the stored value. Values are read from AppPrefs.preferences.
 */
package ua.solmemex.vkx.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.solmemex.vkx.R;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ProxyConfigureActivityTest {

    @Test
    public void alternativeProxyAndResetSetBothBases() {
        ProxyConfigureActivity activity = Robolectric.buildActivity(ProxyConfigureActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.proxy_fragment_holder);
        SharedPreferences prefs = AppPrefs.preferences;
        Preference api = fragment.findPreference("auth_proxy_api");
        // The default summary is checked before any change, compared as plain text.
        assertEquals("https://api.vk.com/", api.getSummary().toString());

        fragment.findPreference("auth_alt_proxy").performClick();
        // Idling lets the click show its dialog before ShadowDialog.getLatestDialog() is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the positive button's handling finish before the stored bases are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://vk-api-proxy.example/_/", prefs.getString("auth_proxy_api", null));
        assertEquals("https://vk-oauth-proxy.example/", prefs.getString("auth_proxy_oauth", null));
        // The summary must follow the new value while the same fragment stays in place.
        assertEquals("https://vk-api-proxy.example/_/", api.getSummary().toString());

        // Reset opens no dialog, so its results are checked at once without idling.
        fragment.findPreference("auth_reset").performClick();
        assertEquals("https://api.vk.com/", prefs.getString("auth_proxy_api", null));
        assertEquals("https://oauth.vk.com/", prefs.getString("auth_proxy_oauth", null));
        assertEquals("https://api.vk.com/", api.getSummary().toString());
    }
}
