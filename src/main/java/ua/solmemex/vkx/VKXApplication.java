package ua.solmemex.vkx;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;

import unnamed.AppPrefs;
import unnamed.Preferences;

/**
 * The application: holds the app context and the shared HTTP client for code that has no context
 * of its own.
 */
public class VKXApplication extends Application {

    public static VKXApplication instance;

    /** The app context, for views and helpers that read resources before they have one. */
    public static Context appContext;

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion stringProvider = Companion;

    public static final OkHttpClient client = new OkHttpClient();

    public static final unnamed.Units units = new unnamed.Units();

    /** Reads and writes the API's JSON: in-tree adapters first, then reflection for the other models. */
    public static final Moshi jsonFactory = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = this;
        appContext = this;
        AppPrefs.preferences = Preferences.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static Context ctx;

    public static Context get() {
        return instance;
    }

    public String localizedString(int resId) {
        return getString(resId);
    }

    /** The application context (QueueSaveHolder reaches it through the instance). */
    public Context getContext() {
        return getApplicationContext();
    }

    public OkHttpClient getHttpClient() {
        return client;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The same, for callers that reach the application through its companion. */
    public static final class Companion {
        public Context getAppContext() {
            return VKXApplication.getAppContext();
        }

        public String getString(int resId) {
            return instance.getString(resId);
        }

        public String getResString(int resId) {
            return instance.getString(resId);
        }
    }
}
