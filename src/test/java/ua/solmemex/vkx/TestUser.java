/*
 * Starts a local MusicApiServer, points both auth base preferences at it, and gets an access token
 * from its password-grant token endpoint through the app's shared HTTP client. It then saves that
 * token, user id 101 and the auth-done flag in the "user" preferences, and returns the server so
 * the caller can stop it.
 */
package ua.solmemex.vkx;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import local.musicapi.MusicApiServer;
import okhttp3.Request;
import unnamed.Prefs;

/** The stub's user (Anna, 101), signed in on a new local music API server as the login leaves the app. */
public final class TestUser {
    public static MusicApiServer signIn() throws Exception {
        MusicApiServer server = new MusicApiServer();
        Context context = RuntimeEnvironment.getApplication();
        // Both bases point at the server so that later API and OAuth calls made by the app reach
        // it. commit() is used because it writes synchronously, so the values are in place before
        // the next step runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("auth_proxy_api", server.baseUrl())
                .putString("auth_proxy_oauth", server.baseUrl()).commit();
        String url = server.baseUrl() + "token?grant_type=password&username=anna@example.org&password=anna-secret";
        // The token call runs as a blocking call on the test thread. Only access_token is taken
        // from the JSON reply.
        String body = VKXApplication.client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The id written here is fixed and is not read from the token reply.
        Prefs.get(context, "user").edit()
                .putString("user_token", new JSONObject(body).getString("access_token"))
                .putLong("user_id", 101).putBoolean("is_auth_done", true).commit();
        return server;
    }
}
