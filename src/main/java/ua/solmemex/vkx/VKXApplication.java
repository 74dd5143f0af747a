package ua.solmemex.vkx;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.facebook.drawee.backends.pipeline.Fresco;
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
    public static final Companion resourceHelper = Companion;
    public static final Companion themeResolver = Companion;

    public static final OkHttpClient client = new OkHttpClient();

    public static final unnamed.Units units = new unnamed.Units();

    /** The player's state and current track, as the settings screens read them. */
    public static unnamed.PlaybackController playbackController = new unnamed.PlaybackController();
    /** The API by method groups, for blocking calls (the track sheet's refresh). */
    public static final unnamed.MusicApi api = new unnamed.MusicApi();

    /** Reads and writes the API's JSON: in-tree adapters first, then reflection for the other models. */
    public static final Moshi jsonFactory = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = this;
        appContext = this;
        // Fresco keeps one image pipeline for the process: an application created again in it reuses the first.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(this);
        AppPrefs.preferences = Preferences.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private static final unnamed.StreamProxy proxy = new unnamed.StreamProxy();

    /** Where the older player service opens its streams. */
    public static unnamed.StreamProxy getProxy() {
        return proxy;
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

    /** The colour [attr] of [context]'s theme. */
    public static int resolveColor(Context context, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The same, for callers that reach the application through its companion. */
    public static final class Companion {
        public android.app.Application getApplication() {
            return instance;
        }

        public Context getAppContext() {
            return VKXApplication.getAppContext();
        }

        public String getString(int resId) {
            return instance.getString(resId);
        }

        public String getResString(int resId) {
            return instance.getString(resId);
        }

        /** The player the screens seek with. */
        public unnamed.PlayerController getPlayer() {
            return unnamed.PlayerController.INSTANCE;
        }

        public float dpToPx(float value) {
            return value * instance.getResources().getDisplayMetrics().density;
        }

        public int resolveColor(Context context, int attr) {
            return VKXApplication.resolveColor(context, attr);
        }

        /** [value] dp in pixels of the screen. */
        public int dp(float value) {
            return Math.round(value * instance.getResources().getDisplayMetrics().density);
        }
    }
}
